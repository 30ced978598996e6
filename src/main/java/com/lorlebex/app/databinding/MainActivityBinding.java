package com.lorlebex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lorlebex.app.BR;
import com.lorlebex.app.R;
import com.lorlebex.app.home.viewmodels.MainViewModel;
import com.lorlebex.app.views.CircularButton;
import com.lorlebex.app.views.CircularTextProgress;

/**
 * Binds the main screen layout to a MainViewModel. Rebinding is driven by bits in mDirtyFlags: 0x1
 * means the view model changed, 0x2 means its unread count changed, and 0x4 means rebind
 * everything, including the static listeners. Click callbacks route through
 * _internalCallbackOnClick.
 */
public class MainActivityBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These two views carry ids but no binding expressions, so they are found by id at indices
        // 8 and 9 instead of by binding tag. That is why they skip setTag(null) in the
        // constructor.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 8);
        sViewsWithIds.put(R.id.buttons_layout, 9);
    }
    // views
    public final CircularButton buttonAddContact;
    public final CircularButton buttonCancelMulti;
    public final CircularTextProgress buttonSendMulti;
    public final CircularButton buttonSettings;
    public final CircularButton buttonThemes;
    public final RelativeLayout buttonsLayout;
    public final RecyclerView contactList;
    @NonNull
    private final RelativeLayout mboundView0;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final Button unreadButton;
    // variables
    private MainViewModel mViewModel;
    /**
     * One listener instance is reused across rebinds. Each bind only swaps the handler it forwards
     * to.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MainActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot; setViewModel uses slot 0 to watch the view model.
        super(bindingComponent, root, 1);
        // The 10 must cover every index used below, 0 through 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.buttonAddContact = (CircularButton) bindings[3];
        // Clears the binding tag that mapBindings used to locate the view, so the tag slot is free
        // again.
        this.buttonAddContact.setTag(null);
        this.buttonCancelMulti = (CircularButton) bindings[6];
        this.buttonCancelMulti.setTag(null);
        this.buttonSendMulti = (CircularTextProgress) bindings[7];
        this.buttonSendMulti.setTag(null);
        this.buttonSettings = (CircularButton) bindings[4];
        this.buttonSettings.setTag(null);
        this.buttonThemes = (CircularButton) bindings[5];
        this.buttonThemes.setTag(null);
        this.buttonsLayout = (RelativeLayout) bindings[9];
        this.contactList = (RecyclerView) bindings[2];
        this.contactList.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[8];
        this.unreadButton = (Button) bindings[1];
        this.unreadButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback5 = new OnClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 is enough, because the 0x5 and 0x7 masks in executeBindings
                // both include it, so every section runs.
                mDirtyFlags = 0x4L;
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
            // Any id other than the view model's is rejected with false.
            case BR.viewModel :
                setViewModel((MainViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MainViewModel viewModel) {
        // Registers on slot 0 so later changes reported by the view model reach onFieldChange.
        // Passing null drops the old registration.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MainViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MainViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // BR._all means the whole object reported a change, so everything that depends on the
            // view model rebinds.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // A change of unreadMessagesCount marks only 0x2, so just the unread button is
            // refreshed.
            case BR.unreadMessagesCount: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while binding
        // runs sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSelectedGetSizeViewUtilsToStringInt = null;
        java.util.List<com.lorlebex.app.model.LorlebexContactModel> viewModelContacts = null;
        com.lorlebex.app.home.viewmodels.MainViewModel viewModel = mViewModel;
        int viewModelUnreadMessagesCount = 0;
        int viewModelSelectedGetSize = 0;
        android.view.View.OnClickListener viewModelHandlerInviteAndroidViewViewOnClickListener = null;
        com.lorlebex.app.home.handlers.MainHandler viewModelHandler = null;
        java.util.List<java.lang.String> viewModelSelected = null;
        java.lang.String resourcesGetStringUnreadMessagesInteger = null;
        int viewModelContactsSize = 0;
        int viewModelUnreadMessagesCountInt0ViewVISIBLEViewGONE = 0;
        boolean viewModelUnreadMessagesCountInt0Boolean = false;
        java.util.List<java.lang.String> viewModelSelected2 = null;
        int viewModelSelected2GetSize = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            // Contacts, handler and selection are read only when the view model or everything is
            // dirty. An unread-count change alone leaves them untouched.
            if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    // read viewModel.contacts
                    viewModelContacts = viewModel.getContacts();
                    // read viewModel.handler
                    viewModelHandler = viewModel.getHandler();
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelected();
                    // read viewModel.selected
                    viewModelSelected2 = viewModel.getSelected();
                }


                // With a null view model or null lists, sizes stay 0. The send button then shows
                // "0" with max 0 and progress 0.
                if (viewModelContacts != null) {
                    // read viewModel.contacts.size()
                    viewModelContactsSize = viewModelContacts.size();
                }
                // setValue returns null for a null handler, so the add-contact button loses its
                // click listener instead of getting one that would fail.
                if (viewModelHandler != null) {
                    // read viewModel.handler::invite
                    viewModelHandlerInviteAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(viewModelHandler));
                }
                if (viewModelSelected != null) {
                    // read viewModel.selected.size()
                    viewModelSelectedGetSize = viewModelSelected.size();
                }
                // The text shows the selection count. For example, 3 selected out of 10 contacts
                // gives the text "3", max 10 and progress 3.
                if (viewModelSelected2 != null) {
                    // read viewModel.selected.size()
                    viewModelSelected2GetSize = viewModelSelected2.size();
                }
                // read String.valueOf(viewModel.selected.size())
                viewModelSelectedGetSizeViewUtilsToStringInt = java.lang.String.valueOf(viewModelSelected2GetSize);
            }

            // This runs for any dirty bit, so the unread button is refreshed on every pass. With
            // no view model the count is 0.
            if (viewModel != null) {
                // read viewModel.unreadMessagesCount
                viewModelUnreadMessagesCount = viewModel.getUnreadMessagesCount();
            }


            // read viewModel.unreadMessagesCount > 0
            viewModelUnreadMessagesCountInt0Boolean = (viewModelUnreadMessagesCount) > (0);
            // read @string/unread_messages
            resourcesGetStringUnreadMessagesInteger = unreadButton.getResources().getString(R.string.unread_messages, viewModelUnreadMessagesCount);
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelUnreadMessagesCountInt0Boolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.unreadMessagesCount > 0 ? View.VISIBLE : View.GONE
                viewModelUnreadMessagesCountInt0ViewVISIBLEViewGONE = ((viewModelUnreadMessagesCountInt0Boolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // These setters run under the same 0x5 mask as the reads above, so they never apply
            // stale defaults when only the unread count changed.
            this.buttonAddContact.setOnClickListener(viewModelHandlerInviteAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonSendMulti, viewModelSelectedGetSizeViewUtilsToStringInt);
            com.lorlebex.app.views.CircularTextProgress.setMax(this.buttonSendMulti, viewModelContactsSize);
            com.lorlebex.app.views.CircularTextProgress.setProgress(this.buttonSendMulti, viewModelSelectedGetSize);
        }
        // Fixed listeners and list setup are applied only on a full rebind. The callbacks look up
        // the view model at click time, so replacing it does not require re-setting them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.buttonCancelMulti.setOnClickListener(mCallback4);
            this.buttonSendMulti.setOnClickListener(mCallback5);
            this.buttonSettings.setOnClickListener(mCallback2);
            this.buttonThemes.setOnClickListener(mCallback3);
            com.lorlebex.app.bindings.RecyclerViewBinding.setHasFixedSize(this.contactList, true);
            com.lorlebex.app.bindings.RecyclerViewBinding.setLayoutManager(this.contactList, "android.support.v7.widget.LinearLayoutManager");
            this.unreadButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The string is formatted with the count, and the button is shown only when the count
            // is above 0. For example, 5 shows the formatted text and 0 hides the button with
            // GONE.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.unreadButton, resourcesGetStringUnreadMessagesInteger);
            this.unreadButton.setVisibility(viewModelUnreadMessagesCountInt0ViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback5;

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mViewModel once into a local. The click is silently ignored when the
        // view model or its handler is null.
        switch(sourceId) {
            // Source 4 is the cancel button.
            case 4: {
                // localize variables for thread safety
                com.lorlebex.app.home.viewmodels.MainViewModel viewModel = mViewModel;
                com.lorlebex.app.home.handlers.MainHandler viewModel_getHandlerCancelMulti = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {


                    viewModel_getHandlerCancelMulti = viewModel.getHandler();

                    if (viewModel_getHandlerCancelMulti != null) {
                        viewModel_getHandlerCancelMulti.cancelMulti();
                    }
                }
                break;
            }
            // Source 2 is the settings button, which receives the clicked view.
            case 2: {
                // localize variables for thread safety
                com.lorlebex.app.home.viewmodels.MainViewModel viewModel = mViewModel;
                com.lorlebex.app.home.handlers.MainHandler viewModel_getHandlerSettings = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {


                    viewModel_getHandlerSettings = viewModel.getHandler();

                    if (viewModel_getHandlerSettings != null) {
                        viewModel_getHandlerSettings.settings(callbackArg_0);
                    }
                }
                break;
            }
            // Source 5 is the send button.
            case 5: {
                // localize variables for thread safety
                com.lorlebex.app.home.viewmodels.MainViewModel viewModel = mViewModel;
                com.lorlebex.app.home.handlers.MainHandler viewModel_getHandlerSendToMulti = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {


                    viewModel_getHandlerSendToMulti = viewModel.getHandler();

                    if (viewModel_getHandlerSendToMulti != null) {
                        viewModel_getHandlerSendToMulti.sendToMulti();
                    }
                }
                break;
            }
            // Source 1 is the unread-messages button.
            case 1: {
                // localize variables for thread safety
                com.lorlebex.app.home.viewmodels.MainViewModel viewModel = mViewModel;
                com.lorlebex.app.home.handlers.MainHandler viewModel_getHandlerClickUnreadMessages = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {


                    viewModel_getHandlerClickUnreadMessages = viewModel.getHandler();

                    if (viewModel_getHandlerClickUnreadMessages != null) {
                        viewModel_getHandlerClickUnreadMessages.clickUnreadMessages();
                    }
                }
                break;
            }
            // Source 3 is the themes button, which receives the clicked view.
            case 3: {
                // localize variables for thread safety
                com.lorlebex.app.home.viewmodels.MainViewModel viewModel = mViewModel;
                com.lorlebex.app.home.handlers.MainHandler viewModel_getHandlerThemes = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {


                    viewModel_getHandlerThemes = viewModel.getHandler();

                    if (viewModel_getHandlerThemes != null) {
                        viewModel_getHandlerThemes.themes(callbackArg_0);
                    }
                }
                break;
            }
        }
    }
    /**
     * Forwards clicks to MainHandler.invite on the handler set last.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lorlebex.app.home.handlers.MainHandler value;
        public OnClickListenerImpl setValue(com.lorlebex.app.home.handlers.MainHandler value) {
            this.value = value;
            // Returning null for a null handler lets the caller clear the listener. onClick
            // therefore never runs with a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.invite(arg0); 
        }
    }
    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MainActivityBinding)DataBindingUtil.inflate(inflater, R.layout.main_activity,
            root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds. This path goes through the same tag check as
        // bind.
        return bind(inflater.inflate(R.layout.main_activity, null, false), bindingComponent);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view is rejected with a
        // RuntimeException rather than mis-cast.
        if (!"layout/main_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.unreadMessagesCount
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.unreadMessagesCount > 0 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.unreadMessagesCount > 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
