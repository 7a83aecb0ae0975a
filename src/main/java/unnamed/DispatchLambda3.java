/*
 * Implements one Function1 whose invoke runs one of several callbacks, chosen by the integer
 * classId fixed at construction. Each branch casts the two captured objects to the types it
 * expects, so a classId must always be paired with captures of matching types or invoke throws
 * ClassCastException. The handled branches animate a folder header in or out, put a string into a
 * view, fill a lazy list, show a delayed success message, or set up route alternatives with a
 * spinner backed by shared preferences. Every branch, including unhandled ids, returns
 * Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.core.view.ViewCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.GermanyMapsActivity;
import com.miberen.mapapp.view.InlineLabelAndValueView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/*
 * Runs one of several merged lambda bodies, selected by classId. The library lambdas that R8
 * merged into this class are the real library's own; the app's bodies stay.
 */
public final class DispatchLambda3 implements Function1 {
    /**
     * Cast in each branch to whatever that branch needs first, such as a view model, a text view
     * or a callback object.
     */
    public final Object firstCapture;
    public final Object secondCapture;
    /**
     * Picks the branch in invoke and never changes after construction.
     */
    public final int classId;

    /**
     * Fixes classId at 29 and stores the activity and map controller as the two captures; the
     * source argument is not stored.
     */
    public DispatchLambda3(Object source, GermanyMapsActivity activity, MapController mapController) {
        this.classId = 29;
        this.firstCapture = activity;
        this.secondCapture = mapController;
    }

    @Override
    public final Object invoke(Object arg) {
        // The argument's type also depends on the branch: a string, a Boolean, a lazy list scope,
        // or nothing that is read.
        switch (this.classId) {
            case 1:
                RouteListViewModel2 model = (RouteListViewModel2) this.firstCapture;
                ItemListActivity activity = (ItemListActivity) this.secondCapture;
                // A non-null selectedItem (the open folder) fades in the border and header and shows the folder
                // title. Null fades the border and header out and hides them, while the list still
                // fades in.
                ListItem listItem = model.selectedItem;
                if (listItem != null) {
                    activity.saveScrollPosition();
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    // The fade begins
                    // when the view is next drawn rather than at a fixed clock time.
                    anim.setStartTime(Animation.START_ON_FIRST_FRAME);
                    View view = activity.fileListContainer;
                    // Each check of this form throws UninitializedPropertyAccessException naming
                    // the view when it was never assigned; the following throw null is never
                    // reached and only ends the path.
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
                        throw null;
                    }
                    // The same animation object goes to the list container, border and header, so
                    // all three fade in together.
                    view.setAnimation(anim);
                    View view2 = activity.folderLeftBorder;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("leftBorderView");
                        throw null;
                    }
                    view2.setAnimation(anim);
                    View view3 = activity.folderLeftBorder;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("leftBorderView");
                        throw null;
                    }
                    // The animation is set before the visibility change, so
                    // showing the view runs the fade.
                    view3.setVisibility(View.VISIBLE);
                    View view4 = activity.folderHeader;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("folderHeaderContainer");
                        throw null;
                    }
                    view4.setAnimation(anim);
                    View view5 = activity.folderHeader;
                    if (view5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("folderHeaderContainer");
                        throw null;
                    }
                    view5.setVisibility(View.VISIBLE);
                    TextView textView = activity.folderHeaderText;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvHolderHeader");
                        throw null;
                    }
                    // The header shows the title of the selected item.
                    textView.setText(listItem.title);
                } else {
                    // When nothing is selected, the border and header get the fade-out while the
                    // list container gets a separate fade-in that also starts on its first drawn
                    // frame.
                    Animation anim2 = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                    Animation anim3 = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    anim3.setStartTime(Animation.START_ON_FIRST_FRAME);
                    View view6 = activity.fileListContainer;
                    if (view6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
                        throw null;
                    }
                    view6.setAnimation(anim3);
                    View view7 = activity.folderLeftBorder;
                    if (view7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("leftBorderView");
                        throw null;
                    }
                    view7.setAnimation(anim2);
                    View view8 = activity.folderLeftBorder;
                    if (view8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("leftBorderView");
                        throw null;
                    }
                    // GONE, not INVISIBLE, so the border also stops taking layout space once its
                    // fade-out is set.
                    view8.setVisibility(View.GONE);
                    View view9 = activity.folderHeader;
                    if (view9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("folderHeaderContainer");
                        throw null;
                    }
                    view9.setAnimation(anim2);
                    View view10 = activity.folderHeader;
                    if (view10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("folderHeaderContainer");
                        throw null;
                    }
                    view10.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            case 10:
                // Sets the received string on the target text view, then asks the sheet to show
                // itself once it is ready.
                TextView target = (TextView) this.firstCapture;
                CurrentLocationBottomSheet sheetFragment = (CurrentLocationBottomSheet) this.secondCapture;
                String it = (String) arg;
                target.setText(it);
                sheetFragment.showWhenReady();
                return Unit.INSTANCE;
            case 11:
                InlineLabelAndValueView infoView = (InlineLabelAndValueView) this.firstCapture;
                CurrentLocationBottomSheet report = (CurrentLocationBottomSheet) this.secondCapture;
                // A null value is replaced by the null_value string resource, so the view never
                // receives a null text.
                if (arg == null) {
                    arg = report.getString(R.string.null_value);
                }
                infoView.setValueText((String) arg);
                return Unit.INSTANCE;
            case 14:
                List results = (List) this.firstCapture;
                SearchResultsBottomSheetFragment fragment = (SearchResultsBottomSheetFragment) this.secondCapture;
                // Adds one lazy-list entry per element of the captured results list; both the key
                // factory and the item content lambda read from that same list, and the content
                // lambda also gets the fragment.
                LazyListScope lazyListScope = (LazyListScope) arg;
                lazyListScope.items(results.size(), null, new ItemKeyFactory(results, 0), (Function4) ComposableLambdaKt.composableLambdaInstance(802480018, true, new ItemContentLambda2(results, 0, fragment)));
                return Unit.INSTANCE;
            case 19:
                TextView target2 = (TextView) this.firstCapture;
                ProgressListener listener = (ProgressListener) this.secondCapture;
                boolean opFinished = ((Boolean) arg).booleanValue();
                // Only a true value acts; false leaves the text and listener untouched.
                if (opFinished) {
                    target2.setText(R.string.op_finished_successfully);
                    // After 1000 ms the deferred runner is posted on the view's thread with the
                    // listener and id 21, so the success text stays visible for at least that
                    // second.
                    target2.postDelayed(new DeferredActionRunner(listener, 21), 1000L);
                }
                return Unit.INSTANCE;
            case 25:
                RouteEditCallback callback = (RouteEditCallback) this.firstCapture;
                ServiceFactory2 svcFactory = (ServiceFactory2) this.secondCapture;
                boolean isChecked = ((Boolean) arg).booleanValue();
                // Only checking the box does work here; an unchecked value returns without
                // changing the mode or the layout.
                if (isChecked) {
                    callback.alternativesMode = true;
                    BaseMapActivity act = callback.activity;
                    CompoundButton compoundButton = callback.calcRouteCheckBox;
                    if (compoundButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cbCalcRoute");
                        throw null;
                    }
                    // The route checkbox is checked here, before its new change listener is set
                    // further down, so that listener is not called for this change.
                    compoundButton.setChecked(true);
                    Context appCtx = callback.appContext;
                    // Route types are listed for the device's current language code, then any
                    // whose owner name appears in the route_types_to_exclude array is dropped.
                    Iterable routeTypeList = svcFactory.listNames(appCtx, Locale.getDefault().getLanguage());
                    String[] excludedTypeIDs = appCtx.getResources().getStringArray(R.array.route_types_to_exclude);
                    ArrayList routeTypeList2 = new ArrayList();
                    for (Object element : routeTypeList) {
                        if (!ArraysKt.contains(excludedTypeIDs, ((PendingTileRequest) element).owner.name())) {
                            routeTypeList2.add(element);
                        }
                    }
                    // The id list and the name list are built from the filtered list in the same
                    // order, so one spinner position indexes all three lists; with five types and
                    // two excluded, positions 0 to 2 map to the three that remain.
                    final ArrayList availableRouteTypeIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(routeTypeList2, 10));
                    for (Object item : routeTypeList2) {
                        availableRouteTypeIds.add(((PendingTileRequest) item).owner.name());
                    }
                    ArrayList routeTypeNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(routeTypeList2, 10));
                    for (Object item : routeTypeList2) {
                        routeTypeNames.add(((PendingTileRequest) item).key);
                    }
                    // The spinner shows each entry's key as its label, while the matching id is
                    // kept in the parallel list.
                    ArrayAdapter adapter = new ArrayAdapter(act, android.R.layout.simple_spinner_dropdown_item, routeTypeNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    Spinner spinner = callback.alternativeSpinner;
                    if (spinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spinnerRouteType");
                        throw null;
                    }
                    spinner.setAdapter(adapter);
                    // The key keeps its current spelling; renaming
                    // it would stop this read from finding values already stored under it.
                    SharedPreferences prefs = act.getSharedPreferences("editRouteCB", Context.MODE_PRIVATE);
                    // The last used id is read back and matched by position; if it is absent, or
                    // its type is now excluded so indexOf returns -1, the spinner keeps its
                    // current selection.
                    String lastUsedId = prefs.getString("lastUSedRouteType", null);
                    if (lastUsedId != null) {
                        int pos = availableRouteTypeIds.indexOf(lastUsedId);
                        if (pos != -1) {
                            Spinner spinner2 = callback.alternativeSpinner;
                            if (spinner2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("spinnerRouteType");
                                throw null;
                            }
                            spinner2.setSelection(pos);
                        }
                    }
                    Spinner spinner3 = callback.alternativeSpinner;
                    if (spinner3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spinnerRouteType");
                        throw null;
                    }
                    // The listener gets the filtered list, the preferences and the id list, so it
                    // can map a chosen position back to a type and store its id.
                    spinner3.setOnItemSelectedListener(new RouteSelectionListener(callback, routeTypeList2, prefs, availableRouteTypeIds));
                    CompoundButton compoundButton2 = callback.calcRouteCheckBox;
                    if (compoundButton2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cbCalcRoute");
                        throw null;
                    }
                    // Replaces the checkbox's change listener from here on, using the callback
                    // with id 2.
                    compoundButton2.setOnCheckedChangeListener(new CheckChangeListener(callback, 2));
                    ViewGroup rootLayout = act.getRootLayout();
                    View view11 = callback.bottomContainer;
                    if (view11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomContainer");
                        throw null;
                    }
                    // The two rules pin the container to the bottom-left of its parent.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    // The bottom container is added to the activity's root layout; addView
                    // requires that it does not already have a parent.
                    rootLayout.addView(view11, lp);
                    // Window insets are handled only when edge-to-edge display is enabled.
                    if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
                        View view12 = callback.bottomContainer;
                        if (view12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomContainer");
                            throw null;
                        }
                        ViewCompat.setOnApplyWindowInsetsListener(view12, new SwitchFactory(18));
                    }
                }
                return Unit.INSTANCE;
            // Any other classId, including the 29 set by the three-argument constructor, does
            // nothing.
            default:
                return Unit.INSTANCE;
        }
    }

    /**
     * Stores an explicit branch id and its two captures; the caller must supply captures of the
     * types that branch casts to.
     */
    public DispatchLambda3(int classId, Object firstCapture, Object secondCapture) {
        this.classId = classId;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }
}
