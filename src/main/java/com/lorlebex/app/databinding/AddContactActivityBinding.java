/*
 * Binds the add-contact screen to an AddContactViewModel: the name field shows the model's user
 * name and the done button calls the model's clickInvite. Setting the model or calling
 * invalidateAll sets dirty bits and requests a rebind; executeBindings then reads and clears those
 * bits under the object's lock and pushes values into the views. Instances come from bind, which
 * checks the root's tag, or from the inflate overloads, which all end in bind or DataBindingUtil.
 */
package com.lorlebex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorlebex.app.BR;
import com.lorlebex.app.R;
import com.lorlebex.app.invites.viewmodels.AddContactViewModel;
import com.lorlebex.app.views.AutoResizeTextView;
import com.lorlebex.app.views.BackAwareEditText;

public class AddContactActivityBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // lorlebex_id has an id but no binding expression, so it is found by id and stored at index
        // 3.
        sViewsWithIds.put(R.id.lorlebex_id, 3);
    }

    public final BackAwareEditText contactName;
    /**
     * Kept across rebinds so the button keeps one listener object while only its target model
     * changes.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    /**
     * Bit value 1 marks a model change and 2 a full invalidation; the constructor's invalidateAll
     * replaces the initial -1 with 2.
     */
    private long mDirtyFlags = -1L;
    public final Button doneButton;
    public final AutoResizeTextView lorlebexId;
    private final LinearLayout mboundView0;
    private AddContactViewModel mViewModel;

    public AddContactActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0, the two bound views at 1 and 2, and lorlebexId at 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.contactName = (BackAwareEditText) bindings[1];
        // Bound views had their tags cleared once collected; lorlebexId was found by id, so its tag
        // is left alone.
        this.contactName.setTag(null);
        this.doneButton = (Button) bindings[2];
        this.doneButton.setTag(null);
        this.lorlebexId = (AutoResizeTextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass before any model is set, so the views start with null text and
        // no click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping a pending model bit, but 2 alone still passes the
            // mask of 3 in executeBindings.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; other ids return false. A value of the wrong type fails
        // the cast with ClassCastException.
        switch (variableId) {
            case BR.viewModel :
                setViewModel((AddContactViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(AddContactViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public AddContactViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        String viewModelUserName = null;
        long dirtyFlags;
        // Reading and clearing the bits in one locked step means a change made during this pass
        // sets fresh bits and causes another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AddContactViewModel viewModel = this.mViewModel;
        OnClickListenerImpl androidViewViewOnCli = null;
        // Mask 3 covers both bits. Example: after invalidateAll the flags are 2, and 2 & 3 is 2,
        // so with a non-null model the listener is prepared and the name read.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            if (this.mAndroidViewViewOnCl == null) {
                androidViewViewOnCli = new OnClickListenerImpl();
                this.mAndroidViewViewOnCl = androidViewViewOnCli;
            } else {
                androidViewViewOnCli = this.mAndroidViewViewOnCl;
            }
            androidViewViewOnCli = androidViewViewOnCli.setValue(viewModel);
            viewModelUserName = viewModel.getUserName();
        }
        // Runs even with a null model, clearing the text and removing the button's listener, since
        // both locals stay null.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.contactName, viewModelUserName);
            this.doneButton.setOnClickListener(androidViewViewOnCli);
        }
    }

    public static AddContactActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AddContactActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AddContactActivityBinding) DataBindingUtil.inflate(inflater, R.layout.add_contact_activity, root, attachToRoot, bindingComponent);
    }

    public static AddContactActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AddContactActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.add_contact_activity, null, false), bindingComponent);
    }

    public static AddContactActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AddContactActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or one for another layout fails this check and throws.
        if ("layout/add_contact_activity_0".equals(view.getTag())) {
            return new AddContactActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private AddContactViewModel value;

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            this.value.clickInvite(arg0);
        }

        /**
         * Returns null for a null model so the button gets no listener instead of one that would
         * call clickInvite on null.
         */
        public OnClickListenerImpl setValue(AddContactViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
