package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The common part of the hand-written bindings (there is no data binding compiler here): a
 * binding looks up its views in its constructor, and one with variables shows them in bind(),
 * which runs when pending bindings execute after a setter's invalidateAll.
 */
public abstract class BaseBinding extends ViewDataBinding {
    private boolean dirty;

    protected BaseBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected final void executeBindings() {
        dirty = false;
        bind();
    }

    /** Shows the variables in their views; the setters call invalidateAll to run it. */
    protected void bind() {
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
