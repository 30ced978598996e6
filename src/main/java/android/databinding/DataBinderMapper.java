/*
 * Maps layout ids and layout tag strings to their binding classes, and binding variable ids to
 * their names. getLayoutId turns a root view's tag such as "layout/main_activity_0" into a layout
 * id, and getDataBinder builds the binding for that id by passing the view to that class's bind.
 * Unknown layouts give 0 or null instead of an exception, so callers must check for those.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;
    public DataBinderMapper() {
    }
    /**
     * Each case hands the view to its class's bind, which throws if the view's tag names a
     * different layout; an id with no case returns null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
                case com.lorlebex.app.R.layout.add_contact_activity:
                    return com.lorlebex.app.databinding.AddContactActivityBinding.bind(view, bindingComponent);
                case com.lorlebex.app.R.layout.invite_activity:
                    return com.lorlebex.app.databinding.InviteActivityBinding.bind(view, bindingComponent);
                case com.lorlebex.app.R.layout.main_activity:
                    return com.lorlebex.app.databinding.MainActivityBinding.bind(view, bindingComponent);
                case com.lorlebex.app.R.layout.my_lorlebex_fragment:
                    return com.lorlebex.app.databinding.MyLorlebexFragmentBinding.bind(view, bindingComponent);
                case com.lorlebex.app.R.layout.themes_activity:
                    return com.lorlebex.app.databinding.ThemesActivityBinding.bind(view, bindingComponent);
                case com.lorlebex.app.R.layout.user_name_activity:
                    return com.lorlebex.app.databinding.UserNameActivityBinding.bind(view, bindingComponent);
        }
        return null;
    }
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
    /**
     * Switches on the tag's hash code to narrow the search, then confirms with equals because
     * different strings can share a hash; a colliding tag that fails equals breaks out to the
     * final 0.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        switch(code) {
            case -2033068463: {
                if(tag.equals("layout/invite_activity_0")) {
                    return com.lorlebex.app.R.layout.invite_activity;
                }
                break;
            }
            case -1330819999: {
                if(tag.equals("layout/main_activity_0")) {
                    return com.lorlebex.app.R.layout.main_activity;
                }
                break;
            }
            case -1264490718: {
                if(tag.equals("layout/my_lorlebex_fragment_0")) {
                    return com.lorlebex.app.R.layout.my_lorlebex_fragment;
                }
                break;
            }
            case -1230901520: {
                if(tag.equals("layout/themes_activity_0")) {
                    return com.lorlebex.app.R.layout.themes_activity;
                }
                break;
            }
            case -1067073915: {
                if(tag.equals("layout/user_name_activity_0")) {
                    return com.lorlebex.app.R.layout.user_name_activity;
                }
                break;
            }
            case 680373602: {
                if(tag.equals("layout/add_contact_activity_0")) {
                    return com.lorlebex.app.R.layout.add_contact_activity;
                }
                break;
            }
        }
        return 0;
    }
    /**
     * Index id in sKeys holds the matching BR name, so 2 gives "viewModel"; ids outside 0 to 2
     * return null.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    private static class InnerBrLookup {
        /**
         * Index i holds the name of the BR constant whose value is i.
         */
        static String[] sKeys = new String[] {
            "_all"
            ,"unreadMessagesCount"
            ,"viewModel"};
    }
}
