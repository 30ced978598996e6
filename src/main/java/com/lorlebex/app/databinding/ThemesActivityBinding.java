/*
 * Connects the themes screen layout to a ThemesViewModel. The constructor looks up thirteen views
 * once, and executeBindings turns the view model's fire and zen ownership flags into view
 * visibility and wires five buttons to its handler. setViewModel and invalidateAll mark bits in
 * mDirtyFlags and request a rebind; executeBindings takes and clears those bits under the object
 * lock and touches views only when bit 0x1 or 0x2 was set. Click listeners are cached per action
 * and re-pointed at the current handler on each pass. Changes made inside the view model after it
 * is set are not observed, so it must be set again, or invalidateAll called, to refresh the
 * screen.
 */
package com.lorlebex.app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.lorlebex.app.BR;
import com.lorlebex.app.R;

public class ThemesActivityBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 8 to 12 of the bindings array, so these views are found by id. Slot
     * 0 is the root and slots 1 to 7 are the views that receive bound values.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main, 8);
        sViewsWithIds.put(R.id.themes_title, 9);
        sViewsWithIds.put(R.id.fire_theme, 10);
        sViewsWithIds.put(R.id.bonus_text, 11);
        sViewsWithIds.put(R.id.theme_hint_layout, 12);
    }
    // views
    public final com.lorlebex.app.views.AutoResizeTextView bonusText;
    public final android.widget.Button buyFire;
    public final android.widget.Button buyZen;
    public final com.lorlebex.app.views.CircularButton closeButton;
    public final com.lorlebex.app.views.AutoResizeTextView fireOwned;
    public final android.widget.LinearLayout fireTheme;
    public final android.widget.RelativeLayout main;
    /**
     * The root view at slot 0; it is kept only so its tag can be cleared in the constructor.
     */
    private final io.codetail.widget.RevealFrameLayout mboundView0;
    public final android.widget.LinearLayout themeHintLayout;
    public final com.lorlebex.app.views.AutoResizeTextView themesTitle;
    public final android.widget.Button tryFire;
    public final android.widget.Button tryZen;
    public final com.lorlebex.app.views.AutoResizeTextView zenOwned;
    // variables
    private com.lorlebex.app.themes.viewmodels.ThemesViewModel mViewModel;
    // listeners
    private ThemesActivityBinding.OnClickListenerImpl1 mBuyFireListener;
    private ThemesActivityBinding.OnClickListenerImpl3 mBuyZenListener;
    private ThemesActivityBinding.OnClickListenerImpl2 mCloseListener;
    private ThemesActivityBinding.OnClickListenerImpl mTryFireListener;
    private ThemesActivityBinding.OnClickListenerImpl4 mTryZenListener;
    /**
     * Bit 0x1 means the view model was replaced and bit 0x2 means everything is invalid. Starting
     * at -1 sets every bit, so a pass is pending before any call has marked anything.
     */
    private long mDirtyFlags = -1;

    public ThemesActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 13-slot array from the view tree; the indices cast below must match the slot
        // numbers in sViewsWithIds and the layout's tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.bonusText = (com.lorlebex.app.views.AutoResizeTextView) bindings[11];
        this.buyFire = (android.widget.Button) bindings[3];
        // Each view that receives bound values has its tag cleared after lookup; views found only
        // by id, such as bonusText and fireTheme, keep theirs.
        this.buyFire.setTag(null);
        this.buyZen = (android.widget.Button) bindings[6];
        this.buyZen.setTag(null);
        this.closeButton = (com.lorlebex.app.views.CircularButton) bindings[7];
        this.closeButton.setTag(null);
        this.fireOwned = (com.lorlebex.app.views.AutoResizeTextView) bindings[2];
        this.fireOwned.setTag(null);
        this.fireTheme = (android.widget.LinearLayout) bindings[10];
        this.main = (android.widget.RelativeLayout) bindings[8];
        this.mboundView0 = (io.codetail.widget.RevealFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.themeHintLayout = (android.widget.LinearLayout) bindings[12];
        this.themesTitle = (com.lorlebex.app.views.AutoResizeTextView) bindings[9];
        this.tryFire = (android.widget.Button) bindings[1];
        this.tryFire.setTag(null);
        this.tryZen = (android.widget.Button) bindings[4];
        this.tryZen.setTag(null);
        this.zenOwned = (com.lorlebex.app.views.AutoResizeTextView) bindings[5];
        this.zenOwned.setTag(null);
        // Records this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Forces a first full pass, so the views get their initial state even if no view model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them, which drops a pending 0x1. 0x2
                // alone still passes the 0x3 mask in executeBindings, so a full pass still runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after each setViewModel or invalidateAll.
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
            // Any other id returns false and leaves the binding unchanged. A value of the wrong
            // type fails the cast.
            case BR.viewModel :
                setViewModel((com.lorlebex.app.themes.viewmodels.ThemesViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.lorlebex.app.themes.viewmodels.ThemesViewModel viewModel) {
        // Only the dirty bit is guarded by the lock; executeBindings reads this field after it has
        // taken the flags.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel property changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public com.lorlebex.app.themes.viewmodels.ThemesViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a setViewModel that runs during this pass
            // sets a fresh bit and gets its own pass, instead of being wiped by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelFireOwned = false;
        boolean viewModelZenOwned = false;
        int viewModelFireOwnedViewVISIBLEViewGONE = 0;
        boolean androidDatabindingViewModelFireOwnedFalse = false;
        com.lorlebex.app.themes.viewmodels.ThemesViewModel viewModel = mViewModel;
        int viewModelZenOwnedViewVISIBLEViewGONE = 0;
        int buyFireViewViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener viewModelHandlerBuyZenAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelHandlerTryFireAndroidViewViewOnClickListener = null;
        com.lorlebex.app.themes.handlers.ThemesHandler viewModelHandler = null;
        boolean androidDatabindingViewModelZenOwnedFalse = false;
        android.view.View.OnClickListener viewModelHandlerBuyFireAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelHandlerCloseAndroidViewViewOnClickListener = null;
        int buyZenViewViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener viewModelHandlerTryZenAndroidViewViewOnClickListener = null;

        // Runs when the view model was replaced (0x1) or everything was invalidated (0x2); with
        // neither bit set, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null view model leaves both ownership flags false and the handler null. The
                // buy buttons then show, the owned labels hide, and every click listener below is
                // cleared.
                if (viewModel != null) {
                    // read viewModel.fireOwned
                    viewModelFireOwned = viewModel.getFireOwned();
                    // read viewModel.zenOwned
                    viewModelZenOwned = viewModel.getZenOwned();
                    // read viewModel.handler
                    viewModelHandler = viewModel.getHandler();
                }
            // The inner checks repeat the outer mask, so they always run here. Each sets one bit
            // of a pair in the local copy to record which branch the flag took.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelFireOwned) {
                        dirtyFlags |= 0x200L;
                } else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelZenOwned) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.fireOwned ? View.VISIBLE : View.GONE
                viewModelFireOwnedViewVISIBLEViewGONE = ((viewModelFireOwned) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !viewModel.fireOwned
                androidDatabindingViewModelFireOwnedFalse = !viewModelFireOwned;
                // read viewModel.zenOwned ? View.VISIBLE : View.GONE
                viewModelZenOwnedViewVISIBLEViewGONE = ((viewModelZenOwned) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !viewModel.zenOwned
                androidDatabindingViewModelZenOwnedFalse = !viewModelZenOwned;
            // Listeners are built only when a handler exists. With no handler their locals stay
            // null, and the setOnClickListener calls below remove any listener left from an
            // earlier pass.
            if (viewModelHandler != null) {
                // read viewModel.handler::tryFire
                viewModelHandlerTryFireAndroidViewViewOnClickListener = (((mTryFireListener == null) ? (mTryFireListener = new ThemesActivityBinding.OnClickListenerImpl()) : mTryFireListener).setValue(viewModelHandler));
                // read viewModel.handler::buyFire
                viewModelHandlerBuyFireAndroidViewViewOnClickListener = (((mBuyFireListener == null) ? (mBuyFireListener = new ThemesActivityBinding.OnClickListenerImpl1()) : mBuyFireListener).setValue(viewModelHandler));
                // read viewModel.handler::goBack
                viewModelHandlerCloseAndroidViewViewOnClickListener = (((mCloseListener == null) ? (mCloseListener = new ThemesActivityBinding.OnClickListenerImpl2()) : mCloseListener).setValue(viewModelHandler));
                // read viewModel.handler::buyZen
                viewModelHandlerBuyZenAndroidViewViewOnClickListener = (((mBuyZenListener == null) ? (mBuyZenListener = new ThemesActivityBinding.OnClickListenerImpl3()) : mBuyZenListener).setValue(viewModelHandler));
                // read viewModel.handler::tryZen
                viewModelHandlerTryZenAndroidViewViewOnClickListener = (((mTryZenListener == null) ? (mTryZenListener = new ThemesActivityBinding.OnClickListenerImpl4()) : mTryZenListener).setValue(viewModelHandler));
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(androidDatabindingViewModelFireOwnedFalse) {
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(androidDatabindingViewModelZenOwnedFalse) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read !viewModel.fireOwned ? View.VISIBLE : View.GONE
                buyFireViewViewVISIBLEViewGONE = ((androidDatabindingViewModelFireOwnedFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !viewModel.zenOwned ? View.VISIBLE : View.GONE
                buyZenViewViewVISIBLEViewGONE = ((androidDatabindingViewModelZenOwnedFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Each owned label and its buy button get opposite visibility. With fireOwned true,
        // fireOwned is VISIBLE and buyFire is GONE; with it false, the reverse. The try buttons
        // and close button only receive listeners.
        if ((dirtyFlags & 0x3L) != 0) {

            this.buyFire.setOnClickListener(viewModelHandlerBuyFireAndroidViewViewOnClickListener);
            this.buyFire.setVisibility(buyFireViewViewVISIBLEViewGONE);
            this.buyZen.setOnClickListener(viewModelHandlerBuyZenAndroidViewViewOnClickListener);
            this.buyZen.setVisibility(buyZenViewViewVISIBLEViewGONE);
            this.closeButton.setOnClickListener(viewModelHandlerCloseAndroidViewViewOnClickListener);
            this.fireOwned.setVisibility(viewModelFireOwnedViewVISIBLEViewGONE);
            this.tryFire.setOnClickListener(viewModelHandlerTryFireAndroidViewViewOnClickListener);
            this.tryZen.setOnClickListener(viewModelHandlerTryZenAndroidViewViewOnClickListener);
            this.zenOwned.setVisibility(viewModelZenOwnedViewVISIBLEViewGONE);
        }
    }
    /**
     * Uses the default binding component.
     */
    public static ThemesActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ThemesActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates themes_activity, attaching it to root when attachToRoot is
        // true, and returns the binding it builds.
        return (ThemesActivityBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.lorlebex.app.R.layout.themes_activity, root, attachToRoot, bindingComponent);
    }
    public static ThemesActivityBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ThemesActivityBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so the resulting view is not attached to any
        // container.
        return bind(inflater.inflate(com.lorlebex.app.R.layout.themes_activity, null, false), bindingComponent);
    }
    public static ThemesActivityBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ThemesActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the themes_activity layout tag; any other view, including one with
        // no tag, throws before any lookup happens.
        if (!"layout/themes_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ThemesActivityBinding(bindingComponent, view);
    }
    /**
     * setValue returns null for a null handler, so the caller installs no listener. onClick passes
     * the clicked view to the handler's buyFire.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private com.lorlebex.app.themes.handlers.ThemesHandler value;
        public OnClickListenerImpl1 setValue(com.lorlebex.app.themes.handlers.ThemesHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.buyFire(arg0);
        }
    }
    /**
     * Same pattern as the other listeners; clicks on buyZen go to the handler's buyZen.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener {
        private com.lorlebex.app.themes.handlers.ThemesHandler value;
        public OnClickListenerImpl3 setValue(com.lorlebex.app.themes.handlers.ThemesHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.buyZen(arg0);
        }
    }
    /**
     * Bound to closeButton; clicks go to the handler's goBack.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private com.lorlebex.app.themes.handlers.ThemesHandler value;
        public OnClickListenerImpl2 setValue(com.lorlebex.app.themes.handlers.ThemesHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.goBack(arg0);
        }
    }
    /**
     * Bound to tryFire; clicks go to the handler's tryFire.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.lorlebex.app.themes.handlers.ThemesHandler value;
        public OnClickListenerImpl setValue(com.lorlebex.app.themes.handlers.ThemesHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.tryFire(arg0);
        }
    }
    /**
     * Bound to tryZen; clicks go to the handler's tryZen.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener {
        private com.lorlebex.app.themes.handlers.ThemesHandler value;
        public OnClickListenerImpl4 setValue(com.lorlebex.app.themes.handlers.ThemesHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.tryZen(arg0);
        }
    }
}
