package com.lorlebex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorlebex.app.BR;
import com.lorlebex.app.R;
import com.lorlebex.app.invites.viewmodels.MyLorlebexIdViewModel;
import com.lorlebex.app.views.AutoResizeTextView;

/**
 * Binds the my-lorlebex-id layout to a MyLorlebexIdViewModel. Bit 0x1 means the view model was replaced,
 * and 0x2 means rebind everything.
 */
public class MyLorlebexFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final Button copyButton;
    public final AutoResizeTextView myLorlebexId;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private MyLorlebexIdViewModel mViewModel;
    private OnClickListenerImpl mAndroidViewViewOnCl;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MyLorlebexFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 reserves no observable slots, so changes inside the view model never trigger a
        // rebind. Only setViewModel or invalidateAll do.
        super(bindingComponent, root, 0);
        // The 3 covers the root and the two bound views at indices 0 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.copyButton = (Button) bindings[2];
        this.copyButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.myLorlebexId = (AutoResizeTextView) bindings[1];
        this.myLorlebexId.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls within the 0x3 mask, so one call redoes every binding.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case BR.viewModel :
                setViewModel((MyLorlebexIdViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MyLorlebexIdViewModel viewModel) {
        // No registration is made, which is why onFieldChange always returns false. A changed id
        // shows up only after setViewModel is called again.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public MyLorlebexIdViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so bits set during this pass schedule a
        // new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMyLorlebexId = null;
        com.lorlebex.app.invites.viewmodels.MyLorlebexIdViewModel viewModel = mViewModel;
        com.lorlebex.app.invites.handlers.MyLorlebexIdHandler viewModelHandler = null;
        android.view.View.OnClickListener viewModelHandlerCopyIDtoClipboardAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model, the id text becomes null and the copy button loses its
                // listener.
                if (viewModel != null) {
                    // read viewModel.handler
                    viewModelHandler = viewModel.getHandler();
                    // read viewModel.myLorlebexId
                    viewModelMyLorlebexId = viewModel.getMyLorlebexId();
                }
                if (viewModelHandler != null) {
                    // read viewModel.handler::copyIDtoClipboard
                    viewModelHandlerCopyIDtoClipboardAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(viewModelHandler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.copyButton.setOnClickListener(viewModelHandlerCopyIDtoClipboardAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.myLorlebexId, viewModelMyLorlebexId);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lorlebex.app.invites.handlers.MyLorlebexIdHandler value;
        public OnClickListenerImpl setValue(com.lorlebex.app.invites.handlers.MyLorlebexIdHandler value) {
            this.value = value;
            // Returning null for a null handler keeps onClick from ever running with a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.copyIDtoClipboard(arg0); 
        }
    }
    @NonNull
    public static MyLorlebexFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyLorlebexFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MyLorlebexFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.my_lorlebex_fragment,
            root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MyLorlebexFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyLorlebexFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.my_lorlebex_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static MyLorlebexFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyLorlebexFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Otherwise a RuntimeException is thrown before any
        // cast.
        if (!"layout/my_lorlebex_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyLorlebexFragmentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
