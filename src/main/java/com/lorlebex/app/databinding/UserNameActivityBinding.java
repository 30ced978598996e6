/*
 * Connects the user name screen layout to a UserNameViewModel. The constructor looks up four
 * views, and executeBindings writes the view model's user name into the EditText, shows the cancel
 * button only when that name is non-null, and wires the cancel and done buttons to the handler.
 * setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings
 * takes and clears those bits under the object lock. Changes made inside the view model after it
 * is set are not observed, so it must be set again, or the binding invalidated, to refresh the
 * screen.
 */
package com.lorlebex.app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class UserNameActivityBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id, so mapBindings receives a null id map and finds all four
        // views through the layout's tags.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.Button cancelButton;
    public final android.widget.Button doneButton;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.EditText userName;
    // variables
    private com.lorlebex.app.settings.viewmodels.UserNameViewModel mViewModel;
    // listeners
    private UserNameActivityBinding.OnClickListenerImpl1 mCancelListener;
    /**
     * Both listeners are created the first time a handler is present and then reused with the new
     * handler on later passes.
     */
    private UserNameActivityBinding.OnClickListenerImpl mDoneListener;
    /**
     * Bit 0x1 means the view model was replaced and bit 0x2 means everything is invalid. Starting
     * at -1 leaves a pass pending from construction.
     */
    private long mDirtyFlags = -1;

    public UserNameActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, the name field at 1, done at 2 and cancel at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cancelButton = (android.widget.Button) bindings[3];
        this.cancelButton.setTag(null);
        this.doneButton = (android.widget.Button) bindings[2];
        this.doneButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userName = (android.widget.EditText) bindings[1];
        this.userName.setTag(null);
        setRootTag(root);
        // The first pass runs even with no view model: the field gets null text, cancel is GONE
        // and neither button has a listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them; 0x2 alone still passes the 0x3
                // mask, so a full pass runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Other ids return false, and a value of the wrong type fails the cast.
            case com.lorlebex.app.BR.viewModel :
                setViewModel((com.lorlebex.app.settings.viewmodels.UserNameViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.lorlebex.app.settings.viewmodels.UserNameViewModel viewModel) {
        // Written outside the lock; only the dirty bit is guarded, and executeBindings reads this
        // field after taking the flags.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.lorlebex.app.BR.viewModel);
        super.requestRebind();
    }
    public com.lorlebex.app.settings.viewmodels.UserNameViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no fields are observed, so edits inside the view model do not trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing together under the lock means a concurrent setViewModel gets its
            // own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorlebex.app.settings.viewmodels.UserNameViewModel viewModel = mViewModel;
        boolean viewModelUserNameNotNull = false;
        int viewModelUserNameNotNullViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener viewModelHandlerCancelAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelHandlerSetNameAndroidViewViewOnClickListener = null;
        com.lorlebex.app.settings.handlers.UserNameHandler viewModelHandler = null;
        java.lang.String viewModelUserName = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null view model the name and handler stay null, so the field gets null
                // text, cancel is hidden and both buttons lose their listeners.
                if (viewModel != null) {
                    // read viewModel.handler
                    viewModelHandler = viewModel.getHandler();
                    // read viewModel.userName
                    viewModelUserName = viewModel.getUserName();
                }


                // read viewModel.userName != null
                viewModelUserNameNotNull = (viewModelUserName) != (null);
            // Always true here because it repeats the outer mask; it only records the branch in
            // the local copy of the flags.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelUserNameNotNull) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read viewModel.userName != null ? View.VISIBLE : View.GONE
                viewModelUserNameNotNullViewVISIBLEViewGONE = ((viewModelUserNameNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Without a handler both listener locals stay null, and the setOnClickListener calls
            // below clear the buttons.
            if (viewModelHandler != null) {
                // read viewModel.handler::cancel
                viewModelHandlerCancelAndroidViewViewOnClickListener = (((mCancelListener == null) ? (mCancelListener = new UserNameActivityBinding.OnClickListenerImpl1()) : mCancelListener).setValue(viewModelHandler));
                // read viewModel.handler::setName
                viewModelHandlerSetNameAndroidViewViewOnClickListener = (((mDoneListener == null) ? (mDoneListener = new UserNameActivityBinding.OnClickListenerImpl()) : mDoneListener).setValue(viewModelHandler));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.cancelButton.setOnClickListener(viewModelHandlerCancelAndroidViewViewOnClickListener);
            // Any non-null name makes cancel VISIBLE and a null name makes it GONE; the done
            // button's visibility is not bound.
            this.cancelButton.setVisibility(viewModelUserNameNotNullViewVISIBLEViewGONE);
            this.doneButton.setOnClickListener(viewModelHandlerSetNameAndroidViewViewOnClickListener);
            // Runs on every pass that reaches this block, so a rebind replaces whatever the user
            // has typed with the view model's current name.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userName, viewModelUserName);
        }
    }
    public static UserNameActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserNameActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates user_name_activity, attaching it to root when attachToRoot is
        // true, and returns the binding.
        return (UserNameActivityBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.lorlebex.app.R.layout.user_name_activity, root, attachToRoot, bindingComponent);
    }
    public static UserNameActivityBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserNameActivityBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is not attached to any container.
        return bind(inflater.inflate(com.lorlebex.app.R.layout.user_name_activity, null, false), bindingComponent);
    }
    public static UserNameActivityBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserNameActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root carries the user_name_activity layout tag.
        if (!"layout/user_name_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserNameActivityBinding(bindingComponent, view);
    }
    /**
     * Bound to cancelButton; setValue yields null for a null handler, and clicks go to the
     * handler's cancel.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private com.lorlebex.app.settings.handlers.UserNameHandler value;
        public OnClickListenerImpl1 setValue(com.lorlebex.app.settings.handlers.UserNameHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.cancel(arg0);
        }
    }
    /**
     * Bound to doneButton; clicks go to the handler's setName.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.lorlebex.app.settings.handlers.UserNameHandler value;
        public OnClickListenerImpl setValue(com.lorlebex.app.settings.handlers.UserNameHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.setName(arg0);
        }
    }
}
