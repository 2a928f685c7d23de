package br.com.telvazo.autocom2018.data.local;

import android.content.Context;

import br.com.telvazo.autocom2018.data.local.model.MyObjectBox;
import io.objectbox.BoxStore;

// Singleton holder of the app's ObjectBox store.
public class BaseObjectBox {

    /**
     * This is set by init, and getInstance throws until then.
     */
    private static BaseObjectBox sInstance;

    private final BoxStore mBoxStore;

    private BaseObjectBox(BoxStore boxStore) {
        mBoxStore = boxStore;
    }

    /**
     * Builds the store in the app's files directory. Later calls keep the open store, because a
     * second store on the same directory cannot be opened.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null || sInstance.mBoxStore.isClosed()) {
            sInstance = new BaseObjectBox(MyObjectBox.builder().androidContext(context).build());
        }
    }

    public static synchronized BaseObjectBox getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(BaseObjectBox.class.getSimpleName() +
                    " is not initialized, call init(..) method first.");
        }
        return sInstance;
    }

    public BoxStore getBoxStore() {
        return mBoxStore;
    }
}
