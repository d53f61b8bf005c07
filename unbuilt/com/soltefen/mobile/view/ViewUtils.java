/*
 * Static helpers that inspect Android view hierarchies: bounds and screen positions, visibility
 * and clickability tests, parent and child traversal, resource id names and input-type names. Many
 * methods check for PluginViewInterface first, and those views answer from their own bounds,
 * identifier and type id instead of the View API. Some checks use ReflectionUtils, either to test
 * class membership by name or to read View's hidden listener fields. Optional list classes are
 * resolved once at class load and may be null. Input types are named through a static map filled
 * at the end of the class, and combined flags fall back to detectMultipleInputTypeNames.
 */
package com.soltefen.mobile.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltefen.mobile.viewpager.ViewPagerHelper;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.utils.ReflectionUtils;
import com.soltefen.mobile.common.Accumulator;
import com.soltefen.mobile.common.CollectionHelper;
import com.soltefen.mobile.common.ViewClassLookup;
import com.soltefen.mobile.common.ViewPredicate;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ViewUtils {

    private static final String EMPTY_STRING = "";

    private static final Logger logger = LogFactory.getLogger(ViewUtils.class);

    /**
     * Both optional classes may be null, and isKindOfListView checks for that before using them.
     */
    private static final Class<?> ANDROID_X_SCROLLING_VIEW_CLASS = ViewClassLookup.getScrollingViewClass();
    private static Class<?> V7_RECYCLER_VIEW;
    private static final ViewPagerHelper viewPager1Helper = new ViewPagerHelper();

    static {
        // Stays null when the support-library RecyclerView is not on the classpath; the failure is
        // only logged.
        try {
            V7_RECYCLER_VIEW = Class.forName("android.support.v7.widget.RecyclerView");
        } catch (Throwable t) {
            logger.log('e', "Error trying to create v7 RecyclerView class: %s", t.getMessage());
        }
    }

    /**
     * Collects the name of every map key whose bits are all set in inputType, joined by '|'. Text
     * with the multi-line and cap-sentences flags has no single entry, so it matches text,
     * textMultiLine and textCapSentences. The order follows HashMap iteration and is not fixed.
     * TYPE_NULL is skipped because zero is a subset of every value.
     */
    private static String detectMultipleInputTypeNames(int inputType) {
        if (inputType == InputType.TYPE_NULL) {
            return null;
        }

        StringBuilder strb = new StringBuilder();
        for (Integer type : inputTypeToNameMap.keySet()) {
            if (((type & inputType) == type) && type != InputType.TYPE_NULL) {
                strb.append(inputTypeToNameMap.get(type)).append('|');
            }
        }

        if (strb.length() == 0) {
            return null;
        }

        // Drops the trailing separator.
        strb.deleteCharAt(strb.length() - 1);
        return strb.toString();
    }

    /**
     * getGlobalVisibleRect returns false when no part of the view is visible. The fallback then
     * fills rect from on-screen location and size, so a hidden or off-screen view still gets its
     * full bounds. A null view gives an empty Rect.
     */
    public static Rect getGlobalBounds(View view) {
        if (view instanceof PluginViewInterface) {
            return ((PluginViewInterface) view).getVisibleBounds();
        } else if (view != null) {
            Rect rect = new Rect();
            if (!view.getGlobalVisibleRect(rect)) getVisibleBounds(view, rect);
            return rect;
        } else {
            return new Rect();
        }
    }

    /**
     * Tests the view itself, then its ViewGroup parents, checking up to steps + 1 views. With
     * steps = 2: the view fails, its parent fails, the loop stops at counter 2, and the final
     * check tests the grandparent. Returns the first view that passes, or null if none does.
     */
    public static View getParentViewGroupByCondition(View currentView, int steps, ViewPredicate<View> condition) {
        int counter = 0;
        while (counter < steps && currentView != null && !condition.apply(currentView)) {
            currentView = getParentViewGroup(currentView);
            counter++;
        }

        return (currentView == null || !condition.apply(currentView)) ? null : currentView;
    }

    /**
     * Gives -1 rather than 0 when no id resource has that name, via getIdentifier.
     */
    public static int getViewID(Context context, String idName) {
        return getIdentifier(context, "id", idName);
    }

    public static Rect getVisibleBounds(View view) {
        if (view instanceof PluginViewInterface) {
            return ((PluginViewInterface) view).getVisibleBounds();
        } else {
            Rect rect = new Rect();
            if (view != null) getVisibleBounds(view, rect);
            return rect;
        }
    }

    /**
     * Absent optional classes are skipped rather than matched.
     */
    public static boolean isKindOfListView(ViewGroup viewGroup) {
        boolean isListView = viewGroup instanceof AdapterView;
        boolean isViewKindOfScrollView = ANDROID_X_SCROLLING_VIEW_CLASS != null && ANDROID_X_SCROLLING_VIEW_CLASS.isInstance(viewGroup);
        boolean isV7ScrollView = V7_RECYCLER_VIEW != null && V7_RECYCLER_VIEW.isInstance(viewGroup);

        return isListView || isViewKindOfScrollView || isV7ScrollView;
    }

    /**
     * Prints the class simple name, resource entry name, text for TextViews, hashCode and content
     * description; null values print as null.
     */
    public static String toStringOnProd(View view) {
        if (view == null) {
            return "NULL";
        }

        String viewText = EMPTY_STRING;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null) viewText = text.toString();
        }

        return String.format(Locale.US, "[Class %s; ID %s; text %s; hashId %d; contentDesc %s]",
                view.getClass().getSimpleName(), getViewIDName(view), viewText, view.hashCode(), view.getContentDescription());
    }

    /**
     * Unlike the one-argument form, falls back to location-and-size bounds only when visibility is
     * true; otherwise the rect is returned as getGlobalVisibleRect left it.
     */
    public static Rect getGlobalBounds(View view, boolean visibility) {
        if (view instanceof PluginViewInterface) {
            return ((PluginViewInterface) view).getVisibleBounds();
        } else if (view != null) {
            Rect rect = new Rect();
            if (!view.getGlobalVisibleRect(rect) && visibility) getVisibleBounds(view, rect);
            return rect;
        } else {
            return new Rect();
        }
    }

    /**
     * A plugin view with an identifier gets that string's hashCode, so equal identifiers share an
     * id. view must be non-null.
     */
    public static int getViewID(View view) {
        if (view instanceof PluginViewInterface && ((PluginViewInterface) view).getIdentifier() != null) {
            return ((PluginViewInterface) view).getIdentifier().hashCode();
        } else {
            return view.getId();
        }
    }

    /**
     * Uses getLocationOnScreen plus the current width and height, without clipping by parents or
     * the screen. For example, a 100x40 view at (10, 200) gives (10, 200, 110, 240).
     */
    private static void getVisibleBounds(View view, Rect rect) {
        if (view instanceof PluginViewInterface && rect != null) {
            rect.set(((PluginViewInterface) view).getVisibleBounds());
        } else if (view != null && rect != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            int viewHeight = view.getHeight();
            int viewWidth = view.getWidth();
            int left = location[0];
            int top = location[1];
            rect.set(left, top, (left + viewWidth), (top + viewHeight));
        }
    }

    public static boolean isKindOfListView(ViewParent parent) {
        boolean isListViewParent = false;

        if (parent instanceof ViewGroup) {
            isListViewParent = isKindOfListView((ViewGroup) parent);
        }

        return isListViewParent;
    }

    public static String charSeqToString(CharSequence charSequence) {
        return charSequence == null ? null : charSequence.toString();
    }

    /**
     * Reads View.mListenerInfo, then its mOnClickListener, through ReflectionUtils. Either field
     * failing to read yields null, so the method returns false rather than throwing.
     */
    public static boolean checkHasClickListenerByReflection(View view) {
        try {
            Object listener = ReflectionUtils.getInstance().getFieldFromObject(view, "android.view.View", "mListenerInfo");
            return ReflectionUtils.getInstance().getFieldFromObject(listener, "android.view.View$ListenerInfo", "mOnClickListener") != null;

        } catch (Throwable e) {
            logger.log('e', "Reflection error when trying to find hasOnClickListeners", e);
            return false;
        }
    }

    /**
     * Returns null when there is no android.R.id.content ViewGroup or it has no children.
     */
    public static View getContentIdViewIfExists(View rootView) {
        View contentView;
        ViewGroup contentLayout = getContentView(rootView);
        if (contentLayout != null && contentLayout.getChildCount() > 0) {
            contentView = contentLayout.getChildAt(0);
        } else {
            contentView = null;
        }
        return contentView;
    }

    public static ViewGroup getContentView(View view) {
        if (view != null) {
            View candidate = view.findViewById(android.R.id.content);
            if (candidate instanceof ViewGroup) {
                return (ViewGroup) candidate;

            }
        }
        return null;
    }

    /**
     * Resources.getIdentifier returns 0 for an unknown name; any non-positive result is mapped to
     * -1.
     */
    public static int getIdentifier(Context context, String identifierType, String identifierName) {
        if (context == null) {
            throw new NullPointerException("Context must be non null");
        }
        //noinspection ConstantConditions
        int id = context.getResources().getIdentifier(
                identifierName,
                identifierType,
                context.getPackageName()
        );
        if (id <= 0) id = -1;
        return id;
    }

    /**
     * An exact entry wins; otherwise the value is split into combinations known to the map.
     * TYPE_NULL maps to null, so zero falls through and ends as null.
     */
    public static String getInputTypeName(int inputType) {
        String inputName = inputTypeToNameMap.get(inputType);
        return inputName != null ? inputName : detectMultipleInputTypeNames(inputType);
    }

    public static ViewGroup getParentViewGroup(View view) {
        return view != null && view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
    }

    public static View getRootView(Window window) {
        if (window == null) {
            return null;
        }
        View contentView = window.getDecorView();
        return contentView != null ? contentView.getRootView() : null;
    }

    public static String getTextField(Object object) {
        String textField = null;
        CharSequence textCharSeq = object instanceof TextView ? ((TextView) object).getText() : null;
        if (textCharSeq != null) {
            textField = textCharSeq.toString();
        }

        return textField;
    }

    public static Point getTopLeftViewCoordinate(Rect viewRect) {
        return viewRect != null ? new Point(viewRect.left, viewRect.top) : null;
    }

    /**
     * Returns the highest ViewGroup reached, or the view itself when its parent is not a
     * ViewGroup; null input gives null.
     */
    public static View getTopMostViewGroup(View view) {
        View topMostViewGroup = view;
        ViewGroup parentViewGroup = view == null ? null : getParentViewGroup(view);
        while (parentViewGroup != null) {
            view = parentViewGroup;
            parentViewGroup = view == null ? null : getParentViewGroup(view);
            topMostViewGroup = view;
        }

        return topMostViewGroup;
    }

    /**
     * Depth-first search that tests each child before descending into it. Recursion continues
     * while depth is zero or more, so depth = 0 searches children and grandchildren, and each
     * extra unit adds one level. Matching uses ReflectionUtils.instanceOf, so a typeName that
     * cannot be loaded matches nothing.
     */
    public static View getViewByTypeRecursively(ViewGroup viewGroupToSearch, String typeName, int depth) {
        View foundView = null;
        int counter = 0, viewCount;

        if (viewGroupToSearch != null && (viewCount = viewGroupToSearch.getChildCount()) > 0) {
            while (counter < viewCount) {
                View currentView = viewGroupToSearch.getChildAt(counter);

                if (ReflectionUtils.getInstance().instanceOf(typeName, currentView)) {
                    return currentView;
                }
                if (currentView instanceof ViewGroup && depth>=0) {
                    foundView = getViewByTypeRecursively((ViewGroup) currentView, typeName, depth-1);
                    if (foundView != null) {
                        return foundView;
                    }
                }
                counter++;
            }
        }
        return null;
    }

    /**
     * Integer division rounds the half-size down: width 101 at x = 0 gives a centre x of 50.
     */
    public static Point getViewCenter(View view) {
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            return new Point(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
        }
        return null;
    }

    /**
     * Returns only the entry part of the resource name, and null for NO_ID; v must be non-null.
     */
    public static String getViewIDName(View v) {
        if (v instanceof PluginViewInterface) {
            return ((PluginViewInterface) v).getIdentifier();
        } else {
            return v.getId() != View.NO_ID && v.getContext() != null ? getRestringReViewResourceName(v) : null;
        }
    }

    public static int getViewPositionInParent(View view, ViewParent parent) {
        int foundIndex = -1;

        if (parent instanceof ViewGroup) {
            foundIndex = getViewPositionInParentViewGroup(view, (ViewGroup) parent);
        }

        return foundIndex;
    }

    /**
     * Counts the children before view whose class is exactly the same, giving its index among
     * same-class siblings. For [TextView, Button, TextView target] the result is 1; subclasses are
     * not counted. If view is not a child, the count covers all same-class children.
     */
    public static int getViewPositionInParentViewGroup(View view, ViewGroup parent) {
        int counter = 0, childCount = parent.getChildCount(), itemIndex = 0;
        while (counter < childCount) {
            View currentView = parent.getChildAt(counter);
            if (currentView.equals(view)) break;
            if (currentView.getClass().equals(view.getClass())) itemIndex++;
            counter++;
        }

        return itemIndex;
    }

    /**
     * Only a context that is itself an Activity yields a window; other contexts, such as wrappers
     * around one, are logged and give null.
     */
    public static Window getWindowFromView(View view) {
        Window window = null;
        if (view != null && view.getContext() != null && view.getContext() instanceof Activity) {
            window = ((Activity) view.getContext()).getWindow();
        } else {
            logger.log('e', "Error retrieving Window from view: %s", view);
        }

        return window;
    }

    public static boolean hasClickListener(View view) {
        return view.hasOnClickListeners();
    }

    /**
     * Same polynomial as String.hashCode but lowercases each char first, so "Ab" and "aB" hash
     * alike: 31 * 97 + 98 = 3105. Overflow wraps in int arithmetic.
     */
    public static int hashCode(char[] data) {
        int hashCode = 0, counter = 0, dataLen = data.length;
        for (; counter < dataLen; counter++) {
            hashCode = 31 * hashCode + Character.toLowerCase(data[counter]);
        }
        return hashCode;
    }

    /**
     * Only an alpha of exactly 0 anywhere in the chain counts as invisible. The walk returns true
     * on reaching a parent that is not a View, or a plugin view group, and false when a view has
     * no parent.
     */
    private static boolean isAlphaVisible(View currentView) {
        while (currentView != null) {
            if (currentView.getAlpha() == 0.0f) return false;
            ViewParent parent = currentView.getParent();
            if (parent != null) {
                if (parent instanceof View && !isPluginViewGroup(parent)) {
                    currentView = (View) parent;
                } else return true;
            } else return false;
        }
        return false;
    }

    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    /**
     * Requires VISIBLE, then accepts known interactive widget types, plugin buttons, views with a
     * click listener, or any child of a list-like parent.
     */
    public static boolean isClickable(View view) {
        ViewParent parent = view.getParent();
        ViewGroup parentViewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        return view.getVisibility() == View.VISIBLE &&
                (
                        (view instanceof WebView)
                                || (view instanceof EditText)
                                || (view instanceof AbsSeekBar)
                                || (view instanceof Button)
                                || (isPluginButtonView(view))
                                || (hasClickListener(view))
                                || (parentViewGroup != null && isKindOfListView(parentViewGroup))
                );
    }

    public static boolean isContainerView(Object view) {
        return view instanceof ViewGroup;
    }

    /**
     * Looks for "android." anywhere in the name, whereas isCustomDialog checks only the prefix. An
     * androidx.* name does not contain "android.", so it counts as custom here.
     */
    private static boolean isCustom(Object obj) {
        String objClassName = obj.getClass().getName();
        return !objClassName.contains("android.");
    }

    public static boolean isCustomDialog(Dialog dialog) {
        String dialogClassName = dialog.getClass().getName();
        return !(dialogClassName.startsWith("android."));
    }

    public static boolean isCustomView(View view) {
        return isCustom(view);
    }

    public static boolean isPluginButtonView(Object view) {
        return isPluginViewTypeOf(view, 6);
    }

    public static boolean isPluginScrollView(Object view) {
        return isPluginViewTypeOf(view, 5);
    }

    public static boolean isPluginViewGroup(Object view) {
        return isPluginViewTypeOf(view, 4);
    }

    public static boolean isPluginViewInstance(Object view) {
        return view instanceof PluginViewInterface;
    }

    public static boolean isPluginViewTypeOf(Object view, int type) {
        return isPluginViewInstance(view) && ((PluginViewInterface) view).typeId() == type;
    }

    public static boolean isScrollable(ViewGroup v) {
        return (v instanceof ScrollView) || isKindOfListView(v) || isPluginScrollView(v);
    }

    /**
     * ORs over the rectangles, so the result is true when any non-null rect fully contains the
     * view's visible bounds. A collection that CollectionHelper.isEmpty reports empty gives false.
     */
    public static boolean isViewContainedInRects(final View view, Collection<Rect> collection) {
        final Rect viewBounds = getVisibleBounds(view);
        boolean result = false;

        if (!CollectionHelper.isEmpty(collection)) {
            final Accumulator<Rect, Boolean> containsAccumulator = new Accumulator<Rect, Boolean>() {
                @Override
                public Boolean accumulate(Boolean prevResult, Rect rect) {
                    return prevResult || (rect != null && rect.contains(viewBounds));
                }
            };
            Boolean r = CollectionHelper.fold(collection, containsAccumulator, false);
            result = r != null && r;
        }

        return result;
    }

    public static boolean isViewPager1(View v) {
        return viewPager1Helper.isViewPager(v);
    }

    public static boolean isViewPager1Idle(View v) {
        return viewPager1Helper.isIdle(v);
    }

    /**
     * Unlike isVisible, which tests only this view's alpha plus window attachment, applies the
     * zero-alpha test to every ancestor.
     */
    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE && isAlphaVisible(view);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE && view.getAlpha() > 0f && isAttachedToWindow(view);
    }

    /**
     * Continues if the view is visible or shown, or it is attached. Rect.intersect overwrites
     * screenBounds with the overlap when it returns true; the contains check runs only when it
     * returns false. activeScreenBounds must be non-null.
     */
    public static boolean isVisibleInScreen(View view, Rect activeScreenBounds) {
        if (view == null) {
            return false;
        }

        boolean isViewAttachedToWindow = isAttachedToWindow(view);
        boolean isViewVisible = view.getVisibility() == View.VISIBLE || view.isShown();
        if (!isViewVisible && !isViewAttachedToWindow) {
            return false;
        }

        Rect screenBounds = getGlobalBounds(view);
        return (screenBounds.intersect(activeScreenBounds) || activeScreenBounds.contains(screenBounds));
    }

    /**
     * flattenToString separates the four edges by spaces, e.g. "10 200 110 240".
     */
    public static String rectToString(Rect rect) {
        return rect.flattenToString();
    }

    /**
     * Returns null when the parent is not a View, as for a root or detached view.
     */
    public static View safeGetParent(View view) {
        ViewParent strongRef = view.getParent();
        if (strongRef instanceof View) {
            return (View) strongRef;

        } else {
            return null;
        }
    }

    /**
     * Always returns an empty string, whatever the view.
     */
    public static String toString(View view) {
        return EMPTY_STRING;
    }

    /**
     * @return the entry name of the view's resource id, or null if it cannot be resolved
     */
    private static String getRestringReViewResourceName(final View view) {
        try {
            // getResourceName gives package:type/entry, e.g. pkg:id/submit, so splitting on '/'
            // yields [pkg:id, submit]. Any other shape gives null.
            String[] idName = view.getContext().getResources().getResourceName(view.getId()).split("/");
            return (idName.length == 2) ? idName[1] : null;
        } catch (Resources.NotFoundException ex) {
            return null;
        }
    }

    /**
     * Keys are exact InputType values or flag combinations.
     */
    static Map<Integer, String> inputTypeToNameMap = new HashMap<Integer, String>();

    static {
        // Mapping zero to null makes a lookup of TYPE_NULL return null, the same as a miss.
        inputTypeToNameMap.put(InputType.TYPE_NULL, null);

        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT, "text");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, "textUri");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, "textEmailAddress");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT, "textEmailSubject");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE, "textShortMessage");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE, "textLongMessage");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, "textPersonName");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS, "textPostalAddress");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, "textPassword");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, "textVisiblePassword");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT, "textWebEditText");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER, "textFilter");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PHONETIC, "textPhonetic");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS, "textWebEmailAddress");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD, "textWebPassword");

        inputTypeToNameMap.put(InputType.TYPE_CLASS_NUMBER, "number");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, "numberPassword");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_PHONE, "phone");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_DATETIME, "datetime");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE, "date");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME, "time");

        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, "textCapCharacters");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS, "textCapWords");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, "textCapSentences");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT, "textAutoCorrect");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE, "textAutoComplete");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, "textMultiLine");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE, "textImeMultiLine");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, "textNoSuggestions");

        inputTypeToNameMap.put(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED, "numberSigned");
        inputTypeToNameMap.put(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, "numberDecimal");
    }
}
