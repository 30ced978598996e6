/*
 * Binds the views of the invite_activity layout to an InviteViewModel and keeps them current. The
 * constructor maps the inflated view tree into fields. setViewModel and the observable callbacks
 * only set bits in mDirtyFlags, and executeBindings later reads and clears those bits and pushes
 * just the affected values onto views. Five observables, the view model itself and a full-refresh
 * marker each own one bit. Click listeners are cached and pointed at the current handler on each
 * pass. Instances come from the inflate and bind factories, which require the expected root tag.
 */
package com.lorlebex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlebex.app.BR;
import com.lorlebex.app.R;
import com.lorlebex.app.bindings.RecyclerViewBinding;
import com.lorlebex.app.invites.handlers.InviteHandler;
import com.lorlebex.app.invites.viewmodels.InviteViewModel;
import com.lorlebex.app.views.AutoResizeTextView;
import com.lorlebex.app.views.BackAwareEditText;
import com.lorlebex.app.views.CircularButton;

import io.codetail.widget.RevealFrameLayout;

public class InviteActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the ids of views that have no binding expressions, mapped to slots 8 to 13, so
     * mapBindings can find them by id. Tagged views fill slots 0 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.main, 8);
        sViewsWithIds.put(R.id.lorlebex_your_id, 9);
        sViewsWithIds.put(R.id.or_layout, 10);
        sViewsWithIds.put(R.id.or, 11);
        sViewsWithIds.put(R.id.invite_phone_contacts, 12);
        sViewsWithIds.put(R.id.invite_notified, 13);
    }

    public final CircularButton closeButton;
    public final RecyclerView contactList;
    public final AutoResizeTextView lorlebexYourId;
    public final BackAwareEditText enterId;
    public final AutoResizeTextView inviteNotified;
    public final AutoResizeTextView invitePhoneContacts;
    public final AutoResizeTextView inviteTitle;
    public final RelativeLayout main;
    /**
     * Slot 0, the layout root. It is kept only so its binding tag can be cleared.
     */
    private final RevealFrameLayout revealLayout;
    public final AutoResizeTextView myLorlebexId;
    public final AutoResizeTextView or;
    public final LinearLayout orLayout;
    public final FrameLayout searchBackground;
    public final BackAwareEditText searchText;
    /**
     * Reused across passes so a rebind repoints the listener at the new handler instead of
     * allocating a new one. The same holds for mStartEnteringIdListener.
     */
    private InviteActivityBinding.OnClickListenerImpl mGoBackListener;
    private InviteActivityBinding.OnClickListenerImpl1 mStartEnteringIdListener;
    private InviteViewModel mViewModel;
    /**
     * The watcher currently attached to searchText, remembered so the next pass can detach it.
     */
    private TextWatcher mSearchTextWatcher;
    /**
     * Bits 1, 2, 4, 8 and 16 are the observables in slots 0 to 4. Bit 32 is the view model and bit
     * 64 is a full refresh. Every mask in executeBindings includes 32 and 64, so either one
     * refreshes every view.
     */
    private long mDirtyFlags;

    public InviteActivityBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument is the number of observable slots, 0 to 4, matching the cases in
        // onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 5);
        mDirtyFlags = -1L;
        // The array has 14 entries: tagged views at 0 to 7 and id-mapped views at 8 to 13. Its
        // indices must stay in step with sViewsWithIds and the layout's tags.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.closeButton = (CircularButton) bindings[7];
        // Clearing the binding tag on each tagged view leaves only the root tag, which setRootTag
        // then sets.
        this.closeButton.setTag(null);
        this.contactList = (RecyclerView) bindings[6];
        this.contactList.setTag(null);
        this.lorlebexYourId = (AutoResizeTextView) bindings[9];
        this.enterId = (BackAwareEditText) bindings[3];
        this.enterId.setTag(null);
        this.inviteNotified = (AutoResizeTextView) bindings[13];
        this.invitePhoneContacts = (AutoResizeTextView) bindings[12];
        this.inviteTitle = (AutoResizeTextView) bindings[2];
        this.inviteTitle.setTag(null);
        this.main = (RelativeLayout) bindings[8];
        this.revealLayout = (RevealFrameLayout) bindings[0];
        this.revealLayout.setTag(null);
        this.myLorlebexId = (AutoResizeTextView) bindings[1];
        this.myLorlebexId.setTag(null);
        this.or = (AutoResizeTextView) bindings[11];
        this.orLayout = (LinearLayout) bindings[10];
        this.searchBackground = (FrameLayout) bindings[4];
        this.searchBackground.setTag(null);
        this.searchText = (BackAwareEditText) bindings[5];
        this.searchText.setTag(null);
        setRootTag(root);
        // The -1 assigned above is overwritten here with 64, which by itself still selects every
        // group on the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, dropping any pending bits. That loses nothing, because
            // bit 64 already selects every update those bits would.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. Returning false tells the caller the id is
     * unknown here, and nothing changes.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean result;
        switch (variableId) {
            case BR.viewModel:
                this.setViewModel((InviteViewModel) variable);
                result = true;
                break;
            default:
                result = false;
        }

        return result;
    }

    public void setViewModel(InviteViewModel viewModel) {
        // The reference is stored outside the lock. Bit 32 then makes the next pass re-read every
        // getter and re-register all five observables.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        // The views are not updated here; requestRebind schedules executeBindings for later.
        super.requestRebind();
    }

    public InviteViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings: 0 close button, 1
     * search, 2 title, 3 enter id, 4 contact list. Returning true asks the framework to schedule a
     * rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        switch (localFieldId) {
            case 0:
                result = this.onChangeCloseButtonV((ObservableInt) object, fieldId);
                break;
            case 1:
                result = this.onChangeSearchVisibi((ObservableInt) object, fieldId);
                break;
            case 2:
                result = this.onChangeInviteTitleV((ObservableInt) object, fieldId);
                break;
            case 3:
                result = this.onChangeEnterIdViewM((ObservableField) object, fieldId);
                break;
            case 4:
                result = this.onChangeContactListV((ObservableInt) object, fieldId);
                break;
            default:
                result = false;
        }

        return result;
    }

    private boolean onChangeCloseButtonV(ObservableInt closeButtonVisibilityViewModel, int fieldId) {
        boolean result;
        switch (fieldId) {
            // Only BR._all marks the view dirty. Any other id is ignored and reported as not
            // handled.
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                result = true;
                break;
            default:
                result = false;
        }

        return result;
    }

    private boolean onChangeSearchVisibi(ObservableInt searchVisibilityViewModel, int fieldId) {
        boolean result;
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }

                result = true;
                break;
            default:
                result = false;
        }

        return result;
    }

    /**
     * Bit 4 only falls under mask 100, so a title change re-reads and applies just the title
     * visibility.
     */
    private boolean onChangeInviteTitleV(ObservableInt inviteTitleVisibilityViewModel, int fieldId) {
        boolean result;
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }

                result = true;
                break;
            default:
                result = false;
        }

        return result;
    }

    /**
     * Bit 8 only falls under mask 104, so a change here rewrites the enterId text and nothing
     * else.
     */
    private boolean onChangeEnterIdViewM(ObservableField<String> enterIdViewModel, int fieldId) {
        boolean result;
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }

                result = true;
                break;
            default:
                result = false;
        }

        return result;
    }

    /**
     * Bit 16 only falls under mask 112, so a change here only touches contactList visibility.
     */
    private boolean onChangeContactListV(ObservableInt contactListVisibilityViewModel, int fieldId) {
        boolean result;
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }

                result = true;
                break;
            default:
                result = false;
        }

        return result;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock. A change that arrives during this pass sets a
            // fresh bit and schedules another pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read once so the whole pass uses one model. If it is null, every local keeps its
        // default: visibilities 0 (View.VISIBLE), and null listeners and text.
        InviteViewModel viewModel = this.mViewModel;
        ObservableInt closeButtonVisibility = null;
        String enterIdViewModel = null;
        int closeButtonVisibilityValue = 0;
        int inviteTitleVisibilityValue = 0;
        BackAwareEditText.BackPressedListener backPressedListener = null;
        InviteHandler handler = null;
        View.OnClickListener goBackListener = null;
        TextView.OnEditorActionListener onEditorActionListener = null;
        ObservableInt searchVisibility = null;
        int searchVisibilityValue = 0;
        ObservableInt inviteTitleVisibility = null;
        ObservableField<String> enterIdObservable = null;
        View.OnClickListener startEnteringIdListener = null;
        String myLorlebexIdText = null;
        ObservableInt contactListVisibility = null;
        TextWatcher searchTextWatcher = null;
        View.OnFocusChangeListener onFocusChangeListener = null;
        int contactListVisibilityValue = 0;
        // 127 is the union of all seven bits.
        if ((127L & dirtyFlags) != 0L) {
            // Mask 97 is bits 64, 32 and 1. For example, when only the close button observable
            // fires, dirtyFlags is 1. This block runs, the 96, 98, 100, 104 and 112 checks all
            // give 0, and only closeButton visibility is set.
            if ((97L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    closeButtonVisibility = viewModel.getCloseButtonVisibility();
                }

                // Registering slot 0 with the new observable, or with null, moves the change
                // listener off any previously bound observable. Later updates then come only from
                // the current model.
                this.updateRegistration(0, closeButtonVisibility);
                if (closeButtonVisibility != null) {
                    closeButtonVisibilityValue = closeButtonVisibility.get();
                }
            }

            if ((96L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    backPressedListener = viewModel.getBackPressedListener();
                    handler = viewModel.getHandler();
                    onEditorActionListener = viewModel.getOnEditorActionListener();
                    myLorlebexIdText = viewModel.getMyLorlebexId();
                    searchTextWatcher = viewModel.getSearchTextWatcher();
                    onFocusChangeListener = viewModel.getOnFocusChangeListener();
                }

                // With no handler both click listeners stay null, which clears the close button
                // and enterId click handling below.
                if (handler != null) {
                    InviteActivityBinding.OnClickListenerImpl goBackClickListener = null;
                    if (this.mGoBackListener == null) {
                        goBackClickListener = new OnClickListenerImpl();
                        this.mGoBackListener = goBackClickListener;
                    } else {
                        goBackClickListener = this.mGoBackListener;
                    }

                    // setValue returns the listener itself because handler is non-null here, so
                    // the same cached instance is handed to the view each pass.
                    goBackListener = goBackClickListener.setValue(handler);
                    InviteActivityBinding.OnClickListenerImpl1 startEnteringIdClickListener = null;
                    if (this.mStartEnteringIdListener == null) {
                        startEnteringIdClickListener = new OnClickListenerImpl1();
                        this.mStartEnteringIdListener = startEnteringIdClickListener;
                    } else {
                        startEnteringIdClickListener = this.mStartEnteringIdListener;
                    }

                    startEnteringIdListener = startEnteringIdClickListener.setValue(handler);
                }
            }

            if ((98L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    searchVisibility = viewModel.getSearchVisibility();
                }

                this.updateRegistration(1, searchVisibility);
                if (searchVisibility != null) {
                    searchVisibilityValue = searchVisibility.get();
                }
            }

            if ((100L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    inviteTitleVisibility = viewModel.getInviteTitleVisibility();
                }

                this.updateRegistration(2, inviteTitleVisibility);
                if (inviteTitleVisibility != null) {
                    inviteTitleVisibilityValue = inviteTitleVisibility.get();
                }
            }

            if ((104L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    enterIdObservable = viewModel.getEnterId();
                }

                this.updateRegistration(3, enterIdObservable);
                if (enterIdObservable != null) {
                    enterIdViewModel = enterIdObservable.get();
                }
            }

            if ((112L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    contactListVisibility = viewModel.getContactListVisibility();
                }

                this.updateRegistration(4, contactListVisibility);
                if (contactListVisibility != null) {
                    contactListVisibilityValue = contactListVisibility.get();
                }
            }
        }

        // Listeners and the id text only depend on the view model object, so they are applied when
        // bit 32 or bit 64 is set.
        if ((96L & dirtyFlags) != 0L) {
            this.closeButton.setOnClickListener(goBackListener);
            this.enterId.setOnClickListener(startEnteringIdListener);
            BackAwareEditText.setBackPressedListener(this.enterId, backPressedListener);
            this.enterId.setOnEditorActionListener(onEditorActionListener);
            this.enterId.setOnFocusChangeListener(onFocusChangeListener);
            TextViewBindingAdapter.setText(this.myLorlebexId, myLorlebexIdText);
            // The watcher of the previous pass is taken off, so only one is ever attached.
            this.searchText.removeTextChangedListener(this.mSearchTextWatcher);
            // The new watcher is recorded even when it is null, so a later pass has nothing stale
            // to remove.
            this.mSearchTextWatcher = searchTextWatcher;
            if (searchTextWatcher != null) {
                this.searchText.addTextChangedListener(searchTextWatcher);
            }
        }

        if ((97L & dirtyFlags) != 0L) {
            this.closeButton.setVisibility(closeButtonVisibilityValue);
        }

        if ((112L & dirtyFlags) != 0L) {
            this.contactList.setVisibility(contactListVisibilityValue);
        }

        // Only bit 64 runs this, so fixed size and the layout manager are set on the first pass
        // and after invalidateAll, not on a model swap. The layout manager is passed by class
        // name.
        if ((64L & dirtyFlags) != 0L) {
            RecyclerViewBinding.setHasFixedSize(this.contactList, true);
            RecyclerViewBinding.setLayoutManager(this.contactList, "android.support.v7.widget.LinearLayoutManager");
        }

        if ((104L & dirtyFlags) != 0L) {
            // This runs on mask 104, so the text is reset from the model whenever enterId fires.
            // It becomes null if the model or observable is null.
            TextViewBindingAdapter.setText(this.enterId, enterIdViewModel);
        }

        if ((100L & dirtyFlags) != 0L) {
            this.inviteTitle.setVisibility(inviteTitleVisibilityValue);
        }

        if ((98L & dirtyFlags) != 0L) {
            this.searchBackground.setVisibility(searchVisibilityValue);
        }
    }

    public static InviteActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and builds this binding through the given component.
     */
    public static InviteActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (InviteActivityBinding) DataBindingUtil.inflate(inflater, R.layout.invite_activity, root, attachToRoot, bindingComponent);
    }

    public static InviteActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attach, then goes through bind, so the root tag check
     * applies.
     */
    public static InviteActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.invite_activity, null, false), bindingComponent);
    }

    public static InviteActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view whose tag is not this layout's root tag is rejected with a RuntimeException naming
     * the tag found, before any view mapping is attempted.
     */
    public static InviteActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/invite_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new InviteActivityBinding(bindingComponent, view);
        }
    }

    /**
     * Forwards enterId clicks to the handler's startEnteringId. setValue returns null for a null
     * handler, so executeBindings never installs a listener without a handler.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private InviteHandler value;

        public InviteActivityBinding.OnClickListenerImpl1 setValue(InviteHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.startEnteringId(arg0);
        }
    }

    /**
     * Forwards close button clicks to the handler's goBack, with the same null-in, null-out rule
     * in setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private InviteHandler value;

        public InviteActivityBinding.OnClickListenerImpl setValue(InviteHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.goBack(arg0);
        }
    }
}
