package net.duohuo.core.dataview;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

/** Shows data in a root view; binds the subclass's @BindView fields to it. */
public abstract class DataView<T> {

    private final Context context;
    private final View rootView;

    public DataView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        // Binding runs in this constructor, before subclass field initializers run, so an
        // initializer on a bound field would overwrite the bound view.
        ButterKnife.bind(this, rootView);
    }

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        return rootView;
    }

    public void setData(T data) {
        bindView(data);
    }

    public abstract void bindView(T data);
}
