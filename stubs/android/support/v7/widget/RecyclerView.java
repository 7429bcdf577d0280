// Stand-in for the support library's RecyclerView: a plain vertical list that scrolls, every row made
// by the adapter and kept (no recycling).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private a<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Every row is made and measured anyway, so the hint changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** The rows always stand one under another, as a vertical LinearLayoutManager lays them. */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setAdapter(a<?> adapter) {
        this.adapter = adapter;
        // A null adapter throws here, while the real RecyclerView accepts null to clear the list.
        adapter.list = this;
        rebuild();
    }

    private void rebuild() {
        rows.removeAllViews();
        for (int i = 0; i < adapter.a(); i++) {
            // Every row is made and bound at once and kept; the real RecyclerView makes only the
            // rows on screen and recycles them.
            rows.addView(adapter.row(rows, i));
        }
    }

    /** The adapter: counts, makes and binds the rows. */
    public abstract static class a<VH extends x> {
        private RecyclerView list;

        public abstract int a();

        public abstract VH a(ViewGroup parent, int viewType);

        public abstract void a(VH holder, int position);

        /** The data changed: the rows are made again. */
        public final void c() {
            if (list != null) {
                list.rebuild();
            }
        }

        private View row(ViewGroup parent, int position) {
            VH holder = a(parent, 0);
            holder.position = position;
            a(holder, position);
            return holder.itemView;
        }
    }

    /** A row holder on its view. */
    public abstract static class x {
        public final View itemView;
        int position = -1;

        public x(View itemView) {
            this.itemView = itemView;
        }

        /** The row's position in the adapter. */
        public final int e() {
            return position;
        }
    }
}
