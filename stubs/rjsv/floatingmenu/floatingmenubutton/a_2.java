// Stand-in for the floating menu library's behaviour of its sub-buttons.
package rjsv.floatingmenu.floatingmenubutton;

public enum a_2 {
    ANCHORED
}
