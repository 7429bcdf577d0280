// Stand-in for the crash-reporting SDK's file store: the folder its files are kept in.
package io.a.a.a.a.f;

import java.io.File;

public class a {
    private final File folder;

    public a(File folder) {
        this.folder = folder;
    }

    public File a() {
        return folder;
    }
}
