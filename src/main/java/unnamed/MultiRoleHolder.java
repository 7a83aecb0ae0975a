package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miberen.germany.R;
import com.miberen.mapapp.AddWaypointFromMapActivity;
import com.miberen.mapapp.CacheMapSpecifyZoomActivity;
import com.miberen.mapapp.EditWaypointActivity;
import com.miberen.mapapp.backup.JPCRestoreActivity;
import com.miberen.mapapp.lrt.DeleteFilesTask;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.WayPoint;
import com.miberen.mapapp.view.SegmentsSeekbar;
import com.miberen.mapapp.views.CCompassView2;
import com.miberen.mapapp.views.CDirectionView;
import com.miberen.mapapp.views.CFlatCompassView;
import com.miberen.mapapp.views.CLabel;
import com.miberen.mapapp.views.CLabelWithBottomLeftTextView;
import com.miberen.mapapp.views.MultilineCLabel;
import com.miberen.mapapp.views.NumericCompassView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.collections.CollectionsKt;

/**
 * One holder that plays many roles. `kind` records which role was chosen, and `target` holds the
 * object that role works on. Each interface method casts `target` to the type it needs. Calling a
 * method on a holder built for another role therefore fails with ClassCastException. Only the
 * methods that switch on `kind` branch by role; all others assume their own target type.
 */
public class MultiRoleHolder implements ProductsLoadListener, ZoomRangeListener, InverseProjection, FileDeletionCallback,
        ClassDataLookup, NeighborProvider, IconSelectionListener, CopyBuilder, LockHandle, RestoreStateCallback,
        PhotoResultListener {
    public final int kind;
    public final Object target;

    public static final Object sLock = new Object();

    public static final MessageInfoFactoryImpl sDefaultFactory = new MessageInfoFactoryImpl(1);

    /**
     * Kinds 3, 4, 8, 10 and 17 get a fresh Matrix, Path, TaskRunnerPool, HashSet or
     * ProjectionSupport. Every other value, including those no later method uses, builds the
     * composite message-info factory.
     */
    public MultiRoleHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3: {
                target = new Matrix();
                break;
            }
            case 4: {
                target = new Path();
                break;
            }
            case 8: {
                SharedTaskRunner taskRunner = SharedTaskRunner.INSTANCE;
                target = new TaskRunnerPool(taskRunner);
                break;
            }
            case 10: {
                target = new HashSet<>();
                break;
            }
            case 17: {
                target = new ProjectionSupport(6);
                break;
            }
            default: {
                MessageInfoFactory newFactory;
                try {
                    // Any failure, whether the class is absent, the method is missing or the call
                    // throws, falls back to sDefaultFactory. The constructor itself never fails
                    // here.
                    newFactory = (MessageInfoFactory) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance")
                            .invoke(null);
                } catch (Exception e) {
                    newFactory = sDefaultFactory;
                }
                // GENERATED is placed first and the looked-up factory second. The composite
                // receives them in this order.
                MessageInfoFactory[] factories = new MessageInfoFactory[2];
                factories[0] = MessageInfoFactoryImpl.GENERATED;
                factories[1] = newFactory;
                CompositeMessageInfoFactory compositeFactory = new CompositeMessageInfoFactory();
                compositeFactory.factories = factories;
                Charset charset = Internal.UTF_8;
                target = compositeFactory;
            }
        }
    }

    public MultiRoleHolder(CodedOutputStream out) {
        kind = 7;
        Internal.checkNotNull(out, "output");
        this.target = out;
        // Back-link from the stream to this holder. The group and message writers pass
        // output.wrapper to the schema, so nested writes depend on it being set here. A null
        // stream is rejected before the link is made.
        out.wrapper = this;
    }

    public MultiRoleHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a kind 0 holder whose target is the keyset manager from the config. A null keysetName
     * is rejected before anything else is read.
     */
    public MultiRoleHolder(KeysetWriterConfig config) {
        this.kind = 0;
        Context context = (Context) config.context;
        String keysetName = (String) config.keysetName;
        String prefFileName = (String) config.prefFileName;
        if (keysetName == null) {
            ThrowHelper.illegalArgument("keysetName cannot be null");
            // Runs only if the helper returns, and then throws NullPointerException. Either way
            // the constructor does not complete.
            throw null;
        }
        Context applicationContext = context.getApplicationContext();
        if (prefFileName == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(prefFileName, 0).edit();
        }
        this.target = (MultiRoleHolder) config.keysetManager;
    }

    @Override
    public FunctionDescriptor build() {
        return (CopiedFunctionDescriptor) this.target;
    }

    /**
     * zoomMax is stored on the activity before the download starts. The download then reads it
     * back from there.
     */
    @Override
    public void scrollSeekBarsToRange() {
        CacheMapSpecifyZoomActivity cacheMapSpecifyZoomActivity = (CacheMapSpecifyZoomActivity) this.target;
        SegmentsSeekbar seekBar = cacheMapSpecifyZoomActivity.seekBar;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekBar");
            throw null;
        }
        cacheMapSpecifyZoomActivity.zoomMax = seekBar.getValueHigh();
        SegmentsSeekbar seekBar2 = cacheMapSpecifyZoomActivity.seekBar;
        if (seekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekBar");
            throw null;
        }
        cacheMapSpecifyZoomActivity.startBBoxDownload(seekBar2.getValueLow(), cacheMapSpecifyZoomActivity.zoomMax);
    }

    /**
     * The new value becomes the lower bound, and the upper bound is read from the seek bar.
     * Example: dragging to 8 with the high thumb at 14 passes low 8, high 14 and changed 8.
     */
    @Override
    public void setLowValueFromSeekBar(int zoom) {
        CacheMapSpecifyZoomActivity cacheMapSpecifyZoomActivity = (CacheMapSpecifyZoomActivity) this.target;
        SegmentsSeekbar seekBar = cacheMapSpecifyZoomActivity.seekBar;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekBar");
            throw null;
        }
        int high = seekBar.getValueHigh();
        CacheMapSpecifyZoomActivity.updateDescriptionAndZoom(cacheMapSpecifyZoomActivity, zoom, high, zoom);
    }

    @Override
    public void handleIntentSource(StateEvent event) {
        JPCRestoreActivity activity = (JPCRestoreActivity) this.target;
        // Branches on the RestoreState ordinal. Reordering that enum changes which branch runs.
        int kind = ((RestoreState) event.state).ordinal();
        switch (kind) {
            case 0:
            case 1: {
                Application application = activity.getApplication();
                application.getClass();
                boolean adsRemoved;
                // The unlocked flag is cached in AdsState only once it is true. A false result is
                // asked of the repository again on every event.
                if (AdsState.adsRemoved) {
                    adsRemoved = true;
                } else {
                    Context context = application.getApplicationContext();
                    CacheRepository cacheRepo = ServiceLocator.from(context).createLayerFactory(application);
                    context.getClass();
                    adsRemoved = cacheRepo.isUnlocked(context);
                    if (adsRemoved) {
                        AdsState.adsRemoved = true;
                    }
                }

                if (adsRemoved) {
                    // A missing intent or intent data ends handling silently, with no message to
                    // the user.
                    if (activity.getIntent() == null) {
                        return;
                    }
                    Uri data = activity.getIntent().getData();
                    if (data == null) {
                        return;
                    }
                    activity.getRestoreController().restoreFrom(activity, data);
                } else {
                    activity.runOnUiThread(new vs1(activity, 1));
                }

                break;
            }
            case 2: {
                activity.runOnUiThread(new vs1(activity, 0));
                break;
            }
            default:
                WhenErrors.noWhenBranchMatched();
        }
    }

    /**
     * The mirror of the low-value handler: the new value becomes the upper bound. Dragging to 14
     * with the low thumb at 8 passes 8, 14 and 14.
     */
    @Override
    public void setHighValueFromSeekBar(int zoom) {
        CacheMapSpecifyZoomActivity cacheMapSpecifyZoomActivity = (CacheMapSpecifyZoomActivity) this.target;
        SegmentsSeekbar seekBar = cacheMapSpecifyZoomActivity.seekBar;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekBar");
            throw null;
        }
        int low = seekBar.getValueLow();
        CacheMapSpecifyZoomActivity.updateDescriptionAndZoom(cacheMapSpecifyZoomActivity, low, zoom, zoom);
    }

    @Override
    public CopyBuilder A() {
        return this;
    }

    @Override
    public CopyBuilder b(List list) {
        return this;
    }

    /**
     * A null message throws NullPointerException before errorText is changed.
     */
    @Override
    public void onError(String errorMsg) {
        errorMsg.getClass();
        ((OfflineMapViewModel) this.target).errorText.setValue(errorMsg);
    }

    /**
     * Zero throws NullPointerException. Any other value returns this unchanged.
     */
    @Override
    public CopyBuilder f(int kind) {
        switch (kind) {
            case 0:
                throw null;
            default:
                return this;
        }
    }

    @Override
    public CopyBuilder g() {
        return this;
    }

    /**
     * The CopyBuilder setters ignore their argument and return this. Those that call getClass() on
     * it throw NullPointerException for null.
     */
    @Override
    public CopyBuilder h(AnnotationSet annotations) {
        annotations.getClass();
        return this;
    }

    @Override
    public CopyBuilder setVisibility(DescriptorVisibility visibility) {
        visibility.getClass();
        return this;
    }

    @Override
    public boolean isCancelled() {
        return ((DeleteFilesTask) this.target).cancelled;
    }

    @Override
    public CopyBuilder l() {
        return this;
    }

    /**
     * With no waypoint, the category is not stored, but the icon button and photo view are still
     * updated. An id unknown to mapIcons leaves the button image as it was.
     */
    @Override
    public void onSelected(int iconId) {
        WaypointEditDialog waypointEditDialog = (WaypointEditDialog) this.target;
        WayPoint tmp = waypointEditDialog.waypoint;
        if (tmp != null) {
            tmp.category = iconId;
        }

        MapIconProvider mapIcons = waypointEditDialog.mapIcons;
        if (mapIcons == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapIcons");
            throw null;
        }

        MapIconEntry mapIcon = mapIcons.getIcon(iconId);
        if (mapIcon != null) {
            ImageView tmp2 = waypointEditDialog.btIcon;
            if (tmp2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btIcon");
                throw null;
            }

            tmp2.setImageResource(mapIcon.iconResId);
        }

        View tmp3 = waypointEditDialog.emptyPhotoView;
        if (tmp3 != null) {
            tmp3.setEnabled(true);
        }

        waypointEditDialog.resetFlipper();
    }

    /**
     * target must be a ReentrantLock. Each lock() needs a matching unlock() on the same thread.
     */
    @Override
    public void lock() {
        ((ReentrantLock) this.target).lock();
    }

    /**
     * Only regular files are considered, and directories are not descended into. The count rises
     * only when delete() reports success.
     */
    @Override
    public void deleteMatchingFile(File file) {
        DeleteFilesTask deleteFilesTask = (DeleteFilesTask) this.target;
        if (file.isFile()) {
            String fileName = file.getName();
            fileName.getClass();
            if (StringUtils2.endsWith(fileName, deleteFilesTask.suffix, false)) {
                if (file.delete()) {
                    deleteFilesTask.deletedCount++;
                }
            }
        }
    }

    // Inverse spherical mercator: converts projected meters to degrees.
    @Override
    public void inverse(double x, double y, AGeoPoint point) {
        // Worked numbers: y = 0 gives atan(1) * 2 - π/2 = 0, the equator. y = 20037508.34 gives
        // atan(e^π) * 2 - π/2 ≈ 1.4844 rad ≈ 85.05°. The factor 180 * π / 180 reduces to π, so y
        // is scaled into ±π before the exponent. Values beyond ±20037508.34 are not clamped and
        // approach ±90°.
        point.latitude = (Math.atan(Math.exp(y / 2.0037508342789244E07 * 180.0 * 3.141592653589793 / 180.0)) * 2.0
                - 1.5707963267948966) * 57.29577951308232;
        // Longitude is linear in x: x = 20037508.34 gives 180° and x = -10018754.17 gives -90°.
        // The passed point is overwritten in place and nothing is returned.
        point.longitude = x / 2.0037508342789244E07 * 180.0;
    }

    @Override
    public CopyBuilder setModality(Modality modality) {
        return this;
    }

    @Override
    public CopyBuilder p() {
        return this;
    }

    @Override
    public CopyBuilder q() {
        return this;
    }

    @Override
    public CopyBuilder setOwner(DeclarationDescriptor owner) {
        owner.getClass();
        return this;
    }

    @Override
    public void handlePhotoResult(BoundsResult result, String errStr) {
        // Kind 2 serves AddWaypointFromMapActivity, and every other kind EditWaypointActivity. In
        // both, result.first must be the Uri and result.second the File. A null result with a null
        // errStr does nothing.
        switch (kind) {
            case 2: {
                AddWaypointFromMapActivity activity = (AddWaypointFromMapActivity) this.target;
                if (result != null) {
                    File photoFile = (File) result.second;
                    Uri photoUri = (Uri) result.first;
                    int stableFlags = AddWaypointFromMapActivity.stableFlags;
                    activity.getPhotoState().getClass();
                    activity.getPhotoState().photoFile = photoFile;

                    FragmentManager fm = activity.getSupportFragmentManager();
                    fm.getClass();

                    // The photo fragment is found by the tag "vpFrag". An existing one is reloaded
                    // instead of adding a second fragment to the container.
                    Fragment vpFrag = fm.findFragmentByTag("vpFrag");
                    if (vpFrag != null) {
                        ((ShowOrTakePhotoFragment) vpFrag).loadPhoto(photoUri);
                    } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.getClass();

                        Fragment newFrag = new ShowOrTakePhotoFragment();
                        Bundle args = new Bundle();
                        args.putString("photo_uri", photoUri.toString());
                        args.putBoolean("rounded_corners", true);
                        newFrag.setArguments(args);
                        ft.add(R.id.frag_container, newFrag, "vpFrag");
                        ft.commit();
                    }
                    activity.getPhotoState().getClass();
                    activity.getPhotoState().getClass();
                    int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.wp_list_icon_size);
                    // The icon size in pixels goes into the coroutine together with the photo
                    // file. The work runs in a scope on the main dispatcher.
                    t1 callback = new t1(activity, 2);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    CoroutineHelper.launch(CoroutineHelper.newScope(Dispatchers.getMain()), null, null,
                            new k90(callback, activity, photoFile, iconSize, null), 3);
                    activity.getPhotoState().getClass();
                } else if (errStr != null) {
                    Toast.makeText(activity, errStr, Toast.LENGTH_LONG).show();
                }
                break;
            }
            default: {
                EditWaypointActivity editWaypointActivity = (EditWaypointActivity) this.target;
                int logLevel = Constants.logLevel;
                Objects.toString(result);

                if (result != null) {
                    File photoFile = (File) result.second;
                    Uri photoUri = (Uri) result.first;

                    editWaypointActivity.photoUri = photoUri;
                    editWaypointActivity.photoFile = photoFile;

                    FragmentManager fm = editWaypointActivity.getSupportFragmentManager();
                    fm.getClass();

                    Fragment vpFrag = fm.findFragmentByTag("vpFrag");
                    if (vpFrag != null) {
                        ((ShowOrTakePhotoFragment) vpFrag).loadPhoto(photoUri);
                    } else {
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.getClass();

                        Fragment newFrag = new ShowOrTakePhotoFragment();
                        Bundle args = new Bundle();
                        args.putString("photo_uri", photoUri.toString());
                        newFrag.setArguments(args);
                        ft.add(R.id.frag_container, newFrag, "vpFrag");
                        ft.commit();
                    }
                    editWaypointActivity.hasPhoto = true;
                    editWaypointActivity.photoUri = photoUri;
                    editWaypointActivity.invalidateOptionsMenu();

                    // hasPhoto is set again after the thumbnail call and before the change flag,
                    // so the activity reports a photo whatever the thumbnail step changed.
                    editWaypointActivity.loadThumbnail(editWaypointActivity, photoFile);

                    editWaypointActivity.hasPhoto = true;
                    editWaypointActivity.setChanged(true);
                } else if (errStr != null) {
                    Toast.makeText(editWaypointActivity, errStr, Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    @Override
    public CopyBuilder t(ReceiverParameterDescriptor receiver) {
        return this;
    }

    @Override
    public CopyBuilder u() {
        return this;
    }

    /**
     * Called from a thread that does not hold the lock, ReentrantLock throws
     * IllegalMonitorStateException.
     */
    @Override
    public void unlock() {
        ((ReentrantLock) this.target).unlock();
    }

    @Override
    public CopyBuilder w() {
        return this;
    }

    @Override
    public void onItemsLoaded(ArrayList productOverviews) {
        OfflineMapViewModel offlineMapViewModel = (OfflineMapViewModel) this.target;
        Context appContext = offlineMapViewModel.getApplication().getApplicationContext();
        SnapshotStateList snapshotStateList = offlineMapViewModel.items;
        // The list is cleared first, so each load replaces the earlier items. If a title,
        // description or region is null, requireNonNull throws and the items added before that
        // stay in the list.
        snapshotStateList.clear();
        for (ProductWrapper po : (ArrayList<ProductWrapper>) productOverviews) {
            ProductDetails details = po.details;

            String title = details.title;
            ProductDetailsHolder productDetailsHolder = new ProductDetailsHolder(Objects.requireNonNull(title),
                    Objects.requireNonNull(details.description), AddressUtils.getDisplayText(appContext, details),
                    Objects.requireNonNull(details.region),
                    JpcCommonsKt.spannedToAnnotatedString(AddressUtils.getPriceText(appContext, details)));
            productDetailsHolder.product = po;

            snapshotStateList.add(productDetailsHolder);
        }
    }

    @Override
    public CopyBuilder setReturnType(KotlinType type) {
        type.getClass();
        return this;
    }

    @Override
    public CopyBuilder setName(Name name) {
        name.getClass();
        return this;
    }

    /**
     * Returns the first hit in the order the provider collected the fragments. Fragments that are
     * not DeserializedFragment are skipped, and null means no fragment knew the class.
     */
    @Override
    public ClassData findClassData(ClassId classId) {
        FragmentProvider provider = (FragmentProvider) this.target;
        FqName packageFqName = classId.packageFqName;
        ArrayList fragments = new ArrayList<>();
        provider.collectPackageFragments(packageFqName, fragments);
        for (PackageFragmentDescriptor fragment : (ArrayList<PackageFragmentDescriptor>) fragments) {
            if (fragment instanceof DeserializedFragment) {
                ClassData classData = ((DeserializedFragment) fragment).classDataFinder.findClassData(classId);
                if (classData != null) {
                    return classData;
                }
            }
        }
        return null;
    }

    public Object renderClassDescriptor(ClassDescriptor klass, Object data) {
        Unit result = null;

        // Kind 9 renders nothing and returns null. Every other kind appends to the StringBuilder
        // passed as data and returns Unit.
        switch (kind) {
            case 9: {
                break;
            }
            default: {
                StringBuilder builder = (StringBuilder) data;
                DescriptorRendererImpl renderer = (DescriptorRendererImpl) this.target;
                DescriptorRendererOptionsImpl options = renderer.options;

                // For enum entries, visibility is left out here. Type parameters, the constructor
                // and supertypes below are also skipped for them.
                boolean last = klass.getKind() == ClassKind.ENUM_ENTRY;
                if (!renderer.getStartFromName()) {
                    List contextReceivers = klass.getContextReceivers();
                    renderer.renderContextReceivers(builder, contextReceivers);
                    renderer.renderAnnotations(builder, klass, null);

                    if (!last) {
                        renderer.renderVisibility(klass.getVisibility(), builder);
                    }

                    // Modality is left out where it is implied: for abstract interfaces and for
                    // final singletons. Every other combination prints it.
                    if ((klass.getKind() != ClassKind.INTERFACE || klass.getModality() != Modality.ABSTRACT) &&
                            (!klass.getKind().isSingleton() || klass.getModality() != Modality.FINAL)) {
                        Modality modality = klass.getModality();
                        renderer.renderModality(modality, builder, DescriptorRendererImpl.s(klass));
                    }

                    renderer.H(klass, builder);

                    renderer.renderModifier(builder, renderer.getModifiers().contains(DescriptorRendererModifier.INNER) && klass.isInner(), "inner");
                    renderer.renderModifier(builder, renderer.getModifiers().contains(DescriptorRendererModifier.DATA) && klass.isData(), "data");
                    renderer.renderModifier(builder, renderer.getModifiers().contains(DescriptorRendererModifier.INLINE) && klass.isInline(), "inline");
                    renderer.renderModifier(builder, renderer.getModifiers().contains(DescriptorRendererModifier.VALUE) && klass.isValue(), "value");
                    renderer.renderModifier(builder, renderer.getModifiers().contains(DescriptorRendererModifier.FUN) && klass.isFun(), "fun");

                    String string;
                    if (klass.isCompanionObject()) {
                        string = "companion object";
                    } else {
                        // Relies on the ClassKind ordinal order: class, interface, enum class,
                        // enum entry, annotation class, object. Inserting or reordering enum
                        // constants changes the keyword printed.
                        switch (klass.getKind().ordinal()) {
                            case 0: {
                                string = "class";
                                break;
                            }
                            case 1: {
                                string = "interface";
                                break;
                            }
                            case 2: {
                                string = "enum class";
                                break;
                            }
                            case 3: {
                                string = "enum entry";
                                break;
                            }
                            case 4: {
                                string = "annotation class";
                                break;
                            }
                            case 5: {
                                string = "object";
                                break;
                            }
                            default:
                                WhenErrors.noWhenBranchMatched();
                                return null;
                        }
                    }
                    builder.append(renderer.renderKeyword(string));
                }

                if (!DescriptorUtils.isCompanionObject(klass)) {
                    if (!renderer.getStartFromName()) {
                        DescriptorRendererImpl.renderSpaceIfNeeded(builder);
                    }
                    renderer.M(klass, builder, true);
                } else {
                    if ((Boolean) options.G.getValue(options, DescriptorRendererOptionsImpl.Y[31])) {
                        if (renderer.getStartFromName()) {
                            builder.append("companion object");
                        }
                        DescriptorRendererImpl.renderSpaceIfNeeded(builder);
                        DeclarationDescriptor ownerForCompanion = klass.getContainingDeclaration();
                        if (ownerForCompanion != null) {
                            builder.append("of ");
                            Name name = ownerForCompanion.getName();
                            builder.append(renderer.renderName(name, false));
                        }
                    }
                    // A companion's own name is printed only in verbose mode or when it differs
                    // from SpecialNames.b.
                    if (renderer.getVerbose() || !Intrinsics.areEqual(klass.getName(), SpecialNames.b)) {
                        if (!renderer.getStartFromName()) {
                            DescriptorRendererImpl.renderSpaceIfNeeded(builder);
                        }
                        Name name = klass.getName();
                        builder.append(renderer.renderName(name, true));
                    }
                }

                if (!last) {
                    List typeParameters = klass.getDeclaredTypeParameters();
                    renderer.renderTypeParameters(builder, typeParameters, false);

                    renderer.x(klass, builder);

                    if (!klass.getKind().isSingleton() && (Boolean) options.i.getValue(options, DescriptorRendererOptionsImpl.Y[7])) {
                        ClassConstructor primaryConstructor = klass.getUnsubstitutedPrimaryConstructor();
                        if (primaryConstructor != null) {
                            builder.append(" ");
                            renderer.renderAnnotations(builder, primaryConstructor, null);
                            renderer.renderVisibility(primaryConstructor.getVisibility(), builder);
                            builder.append(renderer.renderKeyword("constructor"));

                            List valueParameters = primaryConstructor.getValueParameters();
                            renderer.renderValueParameters(builder, valueParameters, primaryConstructor.hasSynthesizedParameterNames());
                        }
                    }

                    boolean skip = (Boolean) options.x.getValue(options, DescriptorRendererOptionsImpl.Y[22]) ||
                            KotlinBuiltIns.isNothing(klass.getDefaultType());

                    if (!skip) {
                        Collection supertypes = klass.getTypeConstructor().getSupertypes();

                        // Supertypes are omitted when there are none, or when the only one is Any
                        // or Any?. A class extending Base prints ": Base", but one extending only
                        // Any prints nothing.
                        if (!supertypes.isEmpty()
                                && (supertypes.size() != 1 || !KotlinBuiltIns.isAnyOrNullableAny((KotlinType) supertypes.iterator().next()))) {
                            DescriptorRendererImpl.renderSpaceIfNeeded(builder);
                            builder.append(": ");
                            CollectionUtils.joinTo((Iterable) supertypes, builder, ", ", null, null, new wn0(renderer, 1), 60);
                        }
                    }

                    renderer.renderWhereSuffix(builder, typeParameters);
                }
                result = Unit.INSTANCE;

                break;
            }
        }

        return result;
    }

    /**
     * Kind 9 treats a constructor like any other function.
     */
    public Object renderConstructorDescriptor(ClassConstructor constructor, Object data) {
        switch (kind) {
            case 9:
                return renderFunctionDescriptor(constructor, data);
            default: {
                boolean isPrimary = constructor.isPrimary;
                StringBuilder builder = (StringBuilder) data;

                DescriptorRendererImpl renderer = (DescriptorRendererImpl) this.target;
                renderer.renderAnnotations(builder, constructor, null);
                DescriptorRendererOptionsImpl options = renderer.options;
                KProperty[] properties = DescriptorRendererOptionsImpl.Y;
                boolean visibilityRendered = false;
                // For a constructor of a sealed class, visibility is printed only when options.o
                // is set.
                if ((Boolean) options.o.getValue(options, properties[13])
                        || constructor.getConstructedClass().getModality() != Modality.SEALED) {
                    visibilityRendered = renderer.renderVisibility(constructor.getVisibility(), builder);
                }
                renderer.G(constructor, builder);
                // The "constructor" keyword is forced for secondary constructors and whenever
                // visibility was written. A bare primary constructor is otherwise printed without
                // it unless options.P is set.
                boolean renderKeyword = (Boolean) options.P.getValue(options, properties[40]) || !isPrimary
                        || visibilityRendered;

                if (renderKeyword) {
                    builder.append(renderer.renderKeyword("constructor"));
                }

                ClassDescriptor containingClass = constructor.getContainingDeclaration();
                if ((Boolean) options.A.getValue(options, properties[25])) {
                    if (renderKeyword) {
                        builder.append(" ");
                    }

                    renderer.M(containingClass, builder, true);
                    renderer.renderTypeParameters(builder, constructor.getTypeParameters(), false);
                }

                List valueParameters = constructor.getValueParameters();
                renderer.renderValueParameters(builder, valueParameters, constructor.hasSynthesizedParameterNames());
                if ((Boolean) options.q.getValue(options, properties[15]) && !isPrimary) {
                    PrimaryConstructorDescriptor primaryConstructor = containingClass.getUnsubstitutedPrimaryConstructor();
                    if (primaryConstructor != null) {
                        Iterable parameters = primaryConstructor.getValueParameters();
                        ArrayList withoutDefaults = new ArrayList<>();

                        for (Object element : parameters) {
                            ValueParameter parameter = (ValueParameter) element;
                            // Only primary parameters without a default and not vararg are listed.
                            // Example: for a primary (a: Int, b: Int = 0, vararg c: String) only a
                            // passes. If none pass, no ": this(...)" suffix is written.
                            if (!parameter.declaresDefaultValue() && parameter.varargElementType == null) {
                                withoutDefaults.add(element);
                            }
                        }

                        if (!withoutDefaults.isEmpty()) {
                            builder.append(" : ");
                            builder.append(renderer.renderKeyword("this"));
                            builder.append(CollectionUtils.joinToString(withoutDefaults, ", ", "(", ")", dh.t, 24));
                        }
                    }
                }

                if ((Boolean) options.A.getValue(options, DescriptorRendererOptionsImpl.Y[25])) {
                    renderer.renderWhereSuffix(builder, constructor.getTypeParameters());
                }

                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Kind 9 wraps the descriptor in a ReflectFunction and ignores data. Other kinds append the
     * signature to the StringBuilder passed as data.
     */
    public Object renderFunctionDescriptor(FunctionDescriptor descriptor, Object data) {
        switch (kind) {
            case 9:
                return new ReflectFunction((DeclarationContainer) this.target, descriptor);
            default:
                appendFunctionSignature(descriptor, (StringBuilder) data);
                return Unit.INSTANCE;
        }
    }

    public void appendFunctionSignature(FunctionDescriptor descriptor, StringBuilder builder) {
        DescriptorRendererImpl renderer = (DescriptorRendererImpl) this.target;
        DescriptorRendererOptionsImpl options = renderer.options;
        KProperty[] properties = DescriptorRendererOptionsImpl.Y;

        // With startFromName, annotations, modifiers, "fun", type parameters and the receiver are
        // all skipped. Rendering begins at the name.
        if (!renderer.getStartFromName()) {
            // options.g suppresses annotations and modifiers but still lets "fun" and the receiver
            // through.
            if (!(Boolean) options.g.getValue(options, properties[5])) {
                List contextReceivers = descriptor.getContextReceiverParameters();
                renderer.renderContextReceivers(builder, contextReceivers);
                renderer.renderAnnotations(builder, descriptor, null);
                renderer.renderVisibility(descriptor.getVisibility(), builder);
                renderer.J(descriptor, builder);
                if ((Boolean) options.T.getValue(options, properties[44])) {
                    renderer.H(descriptor, builder);
                }

                renderer.P(descriptor, builder);
                if ((Boolean) options.T.getValue(options, properties[44])) {
                    // "operator" and "infix" are only rendered when no overridden function carries them already
                    boolean isOperatorWithModifier = false;
                    if (descriptor.isOperator()) {
                        boolean anyOverriddenOperator = false;
                        for (Object overridden : descriptor.getOverriddenDescriptors()) {
                            if (((FunctionDescriptor) overridden).isOperator()) {
                                anyOverriddenOperator = true;
                                break;
                            }
                        }
                        isOperatorWithModifier = !anyOverriddenOperator
                                || (Boolean) options.O.getValue(options, properties[39]);
                    }

                    boolean isInfixWithModifier = false;
                    if (descriptor.isInfix()) {
                        boolean anyOverriddenInfix = false;
                        for (Object overridden : descriptor.getOverriddenDescriptors()) {
                            if (((FunctionDescriptor) overridden).isInfix()) {
                                anyOverriddenInfix = true;
                                break;
                            }
                        }
                        isInfixWithModifier = !anyOverriddenInfix
                                || (Boolean) options.O.getValue(options, properties[39]);
                    }

                    renderer.renderModifier(builder, descriptor.isTailrec(), "tailrec");
                    renderer.renderModifier(builder, descriptor.isSuspend(), "suspend");
                    renderer.renderModifier(builder, descriptor.isInline(), "inline");
                    renderer.renderModifier(builder, isInfixWithModifier, "infix");
                    renderer.renderModifier(builder, isOperatorWithModifier, "operator");
                } else {
                    renderer.renderModifier(builder, descriptor.isSuspend(), "suspend");
                }
                renderer.G(descriptor, builder);

                if (renderer.getVerbose()) {
                    if (descriptor.isHiddenToOvercomeSignatureClash()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ");
                    }
                    if (descriptor.isHiddenForResolutionEverywhereBesideSupercalls()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ");
                    }
                }
            }

            builder.append(renderer.renderKeyword("fun"));
            builder.append(" ");
            List typeParameters = descriptor.getTypeParameters();
            renderer.renderTypeParameters(builder, typeParameters, true);
            ReceiverParameterDescriptor receiver = descriptor.getExtensionReceiverParameter();
            if (receiver != null) {
                renderer.renderAnnotations(builder, receiver, AnnotationUseSiteTarget.RECEIVER);
                KotlinType receiverType = receiver.getType();
                builder.append(renderer.D(receiverType));
                builder.append(".");
            }
        }

        renderer.M(descriptor, builder, true);
        List valueParameters = descriptor.getValueParameters();
        renderer.renderValueParameters(builder, valueParameters, descriptor.hasSynthesizedParameterNames());

        renderer.renderReceiverAfterName(descriptor, builder);

        KotlinType returnType = descriptor.getReturnType();
        // options.l drops the return type entirely. Otherwise, with options.k clear, a Unit return
        // is left out. With options.k set, ": " is always written and a null type appears as
        // "[NULL]".
        if (!(Boolean) options.l.getValue(options, properties[10])) {
            if (!(Boolean) options.k.getValue(options, properties[9]) && returnType != null) {
                Name unitName = KotlinBuiltIns.e;
                if (!KotlinBuiltIns.E(returnType, BuiltInNames.unitFqName)) {
                    builder.append(": ");
                    builder.append(returnType == null ? "[NULL]" : renderer.renderType(returnType));
                }
            } else {
                builder.append(": ");
                builder.append(returnType == null ? "[NULL]" : renderer.renderType(returnType));
            }
        }

        List typeParameters = descriptor.getTypeParameters();
        renderer.renderWhereSuffix(builder, typeParameters);
    }

    public void renderAccessorDescriptor(PropertyAccessorDescriptor descriptor, StringBuilder builder, String keyword) {
        DescriptorRendererImpl renderer = (DescriptorRendererImpl) this.target;
        DescriptorRendererOptionsImpl options = renderer.options;

        // Policy ordinal 0 writes "<keyword> for <property>", 1 writes the full accessor
        // signature, and 2 writes nothing. This relies on the PropertyAccessorRenderingPolicy
        // ordinal order.
        int policy = ((PropertyAccessorRenderingPolicy) options.H.getValue(options, DescriptorRendererOptionsImpl.Y[32])).ordinal();
        switch (policy) {
            case 0: {
                renderer.H(descriptor, builder);
                builder.append(keyword.concat(" for "));
                PropertyDescriptor property = descriptor.getCorrespondingProperty();
                property.getClass();
                DescriptorRendererImpl.l(renderer, property, builder);
                break;
            }
            case 1:
                appendFunctionSignature(descriptor, builder);
                break;
            case 2:
                break;
            default:
                WhenErrors.noWhenBranchMatched();
        }
    }

    public Object createPropertyRenderer(final PropertyNode descriptor, final Object data) {
        switch (kind) {
            case 9: {
                DeclarationContainer renderer = (DeclarationContainer) this.target;
                Collection ctxParams = descriptor.getContextReceiverParameters();

                // -1 marks context receivers, otherwise the number of receivers
                int receiverCount;
                // Context receivers take precedence over the count. A property with context
                // receivers gets the N variant even if it also has dispatch or extension
                // receivers.
                if (!ctxParams.isEmpty()) {
                    receiverCount = -1;
                } else {
                    // Worked count: an extension property declared inside a class has both
                    // receivers and counts 2, so it gets the Property2 or MutableProperty2
                    // variant. A top-level val counts 0.
                    receiverCount = (descriptor.dispatchReceiverParameter != null ? 1 : 0) +
                            (descriptor.extensionReceiverParameter != null ? 1 : 0);
                }

                if (descriptor.isVar) {
                    if (receiverCount == -1) {
                        return new ReflectMutablePropertyN(renderer, descriptor);
                    } else if (receiverCount == 0) {
                        return new ReflectMutableProperty0(renderer, descriptor);
                    } else if (receiverCount == 1) {
                        return new ReflectMutableProperty1(renderer, descriptor);
                    } else if (receiverCount == 2) {
                        return new ReflectMutableProperty2(renderer, descriptor);
                    }
                } else {
                    if (receiverCount == -1) {
                        return new ReflectPropertyN(renderer, descriptor);
                    } else if (receiverCount == 0) {
                        return new ReflectProperty0(renderer, descriptor);
                    } else if (receiverCount == 1) {
                        return new ReflectProperty1(renderer, descriptor);
                    } else if (receiverCount == 2) {
                        return new ReflectProperty2(renderer, descriptor);
                    }
                }

                Preconditions2.failGenericObject(descriptor, "Unsupported property: ");
                return null;
            }

            default: {
                StringBuilder builder = (StringBuilder) data;
                DescriptorRendererImpl ctx = (DescriptorRendererImpl) this.target;
                DescriptorRendererImpl.l(ctx, descriptor, builder);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Any data type not listed maps to CLabel.
     */
    public static Class getViewClassForType(int dataType) {
        Class clazz;
        switch (dataType) {
            case 7: {
                clazz = CLabelWithBottomLeftTextView.class;
                break;
            }
            case 8: {
                clazz = CLabelWithBottomLeftTextView.class;
                break;
            }
            case 20: {
                clazz = RadarView.class;
                break;
            }
            case 16: {
                clazz = CDirectionView.class;
                break;
            }
            case 19: {
                clazz = CompassRoseView.class;
                break;
            }
            case 18: {
                clazz = CompassView.class;
                break;
            }
            case 55: {
                clazz = NumericCompassView.class;
                break;
            }
            case 22: {
                clazz = SpeedometerView.class;
                break;
            }
            case 64: {
                clazz = CustomDataFieldView.class;
                break;
            }
            case 62: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 33: {
                clazz = CLabelWithBottomLeftTextView.class;
                break;
            }
            case 40: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 41: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 23:
            case 27700: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 25830:
            case 25831:
            case 25832:
            case 2193: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 28992: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 2263: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 52: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 3347:
            case 3348:
            case 4283: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 3006: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 100000: {
                clazz = MultilineCLabel.class;
                break;
            }
            default: {
                clazz = CLabel.class;
            }
        }
        return clazz;
    }

    /**
     * Inflated with a null parent, so layout_ attributes on the layout root are not applied. Types
     * 20 and 64 are constructed directly rather than inflated. For 16, 18 and 19 the casts fail if
     * the layout root is another view type.
     */
    public View inflateViewForType(Context context, int dataType) {
        LayoutInflater layoutInflater = (LayoutInflater) this.target;

        switch (dataType) {
            case 7:
            case 8:
            case 33:
            case 56:
            case 57: {
                View view = layoutInflater.inflate(R.layout.datafield_clabel_with_bottom_left_textview, null);
                view.getClass();
                return view;
            }
            case 16: {
                View view = layoutInflater.inflate(R.layout.datafield_cdirectionview, null);
                view.getClass();
                return (CDirectionView) view;
            }
            case 18: {
                View view = layoutInflater.inflate(R.layout.datafield_cflatcompassview, null);
                view.getClass();
                return (CFlatCompassView) view;
            }
            case 19: {
                View view = layoutInflater.inflate(R.layout.datafield_ccompassview2, null);
                view.getClass();
                return (CCompassView2) view;
            }
            case 20: {
                return new RadarView(context);
            }
            case 22: {
                View view = layoutInflater.inflate(R.layout.datafield_cspeedometerview, null);
                view.getClass();
                return view;
            }
            case 23:
            case 40:
            case 41:
            case 52:
            case 62:
            case 2193:
            case 2263:
            case 3006:
            case 3347:
            case 3348:
            case 4283:
            case 25830:
            case 25831:
            case 25832:
            case 27700:
            case 28992:
            case 100000: {
                View view = layoutInflater.inflate(R.layout.datafield_multiline_clabel, null);
                view.getClass();
                return view;
            }
            case 55: {
                View view = layoutInflater.inflate(R.layout.datafield_compass_numeric, null);
                view.getClass();
                return view;
            }
            case 64: {
                return new CustomDataFieldView(context, null, false, false);
            }
            default: {
                View view = layoutInflater.inflate(R.layout.datafield_clabel, null);
                view.getClass();
                return view;
            }
        }
    }

    /**
     * Synchronized with the key-adding methods, so the snapshot never sees a half-added key. Each
     * call builds a new handle from the current state.
     */
    public synchronized KeysetHandle getPrimitiveSetSnapshot() {
        return KeysetHandle.fromKeyset((Keyset) ((KeysetBuilder) this.target).build());
    }

    /**
     * Linear scan of the current key list, under the same monitor as the writers.
     */
    public boolean hasKeyId(int keyId) {
        synchronized (this) {
            List keys = Collections.unmodifiableList(((Keyset) ((KeysetBuilder) this.target).instance).getKeyList());
            for (Object key : keys) {
                if (((KeysetKey) key).getKeyId() == keyId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Iterable collectSuperclassTypes(Object classifier) {
        ClassMapper mapper = (ClassMapper) this.target;
        Collection supertypes = ((ClassDescriptor) classifier).getTypeConstructor().getSupertypes();

        ArrayList destination = new ArrayList<>();

        for (Object element : supertypes) {
            ClassifierDescriptor descriptor = ((KotlinType) element).getConstructor().getDeclarationDescriptor();
            // Supertypes whose classifier is not a class (for example a type parameter) are
            // dropped. Classes the mapper knows are replaced by their mapped counterpart; the rest
            // are kept as they are.
            ClassifierDescriptor original = descriptor != null ? descriptor.a() : null;
            ClassDescriptor superClass;
            if (original instanceof ClassDescriptor) {
                superClass = (ClassDescriptor) original;
            } else {
                superClass = null;
            }

            ClassDescriptor mapped = null;
            if (superClass != null) {
                mapped = mapper.mapToKotlin(superClass);
                if (mapped == null) {
                    mapped = superClass;
                }
            }
            if (mapped != null) {
                destination.add(mapped);
            }
        }

        return destination;
    }

    public void writeBytesField(int fieldNumber, ByteString value) {
        CodedOutputStream output = (CodedOutputStream) this.target;
        // Length-delimited layout: the tag with wire type 2, then the byte count as a varint, then
        // the raw bytes. For field 1 the tag is (1 << 3) | 2 = 0x0A, so a 3-byte value goes out as
        // 0x0A 0x03 followed by the three bytes.
        output.writeTag(fieldNumber, 2);
        output.writeUInt32NoTag(value.size());
        // Only a LiteralByteString is accepted. Any other ByteString subtype fails this cast with
        // ClassCastException.
        LiteralByteString literal = (LiteralByteString) value;
        output.l(literal.bytes, literal.getOffsetIntoBytes(), literal.size());
    }

    /**
     * Returns null both for outputs that are not string-backed and for an empty builder. Callers
     * cannot tell the two cases apart.
     */
    public StringBuilder getNonEmptyBuilder() {
        OutputTarget output = (OutputTarget) this.target;
        if (output instanceof StringOutputTarget) {
            StringBuilder builder = ((StringOutputTarget) output).writer.builder;
            if (builder.length() != 0) {
                return builder;
            }
        }
        return null;
    }

    public void writeGroupField(int fieldNumber, Object value, Schema schema) {
        AbstractMessageLite messageLite = (AbstractMessageLite) value;
        CodedOutputStream output = (CodedOutputStream) this.target;
        // A group is bracketed by a start tag (wire type 3) and an end tag (wire type 4) carrying
        // the same field number, with no length prefix. For field 2 these are 0x13 and 0x14.
        output.writeTag(fieldNumber, 3);

        // The nested message is written through output.wrapper, the holder the CodedOutputStream
        // constructor linked to this stream, so it lands in the same buffer.
        schema.g(output.wrapper, messageLite);
        output.writeTag(fieldNumber, 4);
    }

    public void writeMessageField(int fieldNumber, Object value, Schema schema) {
        AbstractMessageLite messageLite = (AbstractMessageLite) value;
        CodedOutputStream output = (CodedOutputStream) this.target;
        output.writeTag(fieldNumber, 2);

        // The length prefix is computed before any content is written. It must equal exactly what
        // schema.g then emits, or a reader misframes every following field.
        output.writeUInt32NoTag(messageLite.getSerializedSize(schema));

        schema.g(output.wrapper, messageLite);
    }

    /**
     * The requested primitive class must be one the manager has a factory for. Void.class is
     * always accepted.
     */
    public MultiRoleHolder(KeyTypeManager internalKeyMananger, Class requestedPrimitiveClass) {
        kind = 27;
        if (!((Map) internalKeyMananger.factories).keySet().contains(requestedPrimitiveClass)
                && !Void.class.equals(requestedPrimitiveClass)) {
            ThrowHelper.illegalArgument(StringHelper.concat("Given internalKeyMananger ", internalKeyMananger.toString(),
                    " does not support primitive class ", requestedPrimitiveClass.getName()));
            throw null;
        }
        this.target = internalKeyMananger;
    }

    public KeyData buildKeyFromProto(ByteString serializedKeyFormat) throws GeneralSecurityException {
        KeyTypeManager target = (KeyTypeManager) this.target;

        try {
            KeyFormatFactory keyFactory = target.keyFactory();
            AbstractMessageLite keyFormat = keyFactory.parseKeyFormat(serializedKeyFormat);
            // The format is validated before createKey, so an invalid format never produces key
            // material.
            keyFactory.validateKeyFormat(keyFormat);
            AbstractMessageLite keyValue = keyFactory.createKey(keyFormat);

            MessageBuilder builder = KeyData.newBuilder();
            String typeUrl = target.getKeyType();
            builder.copyOnWrite();
            KeyData.setTypeUrl((KeyData) builder.instance, typeUrl);

            ByteString serializedKey;
            try {
                int size = ((GeneratedMessageLite) keyValue).getSerializedSize(null);
                byte[] bytes = new byte[size];
                // The array is sized exactly to getSerializedSize. A nonzero difference between c
                // and d after writeTo is treated as a short write and raised as
                // IllegalStateException.
                CodedOutputStream output = new CodedOutputStream(bytes, size);
                keyValue.writeTo(output);
                // Raised as IllegalStateException rather than IOException, so the catch below does
                // not see it.
                if (output.c - output.d != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                serializedKey = new LiteralByteString(bytes);
            } catch (IOException e) {
                throw new RuntimeException(keyValue.getSerializingExceptionMessage("ByteString"), e);
            }

            builder.copyOnWrite();
            KeyData.setValue((KeyData) builder.instance, serializedKey);
            KeyMaterialType materialType = target.keyMaterialType();
            builder.copyOnWrite();
            KeyData.setKeyMaterialType((KeyData) builder.instance, materialType);
            return (KeyData) builder.build();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    /**
     * The id is chosen and the key appended inside one lock. Two concurrent calls therefore cannot
     * both pick the same free id.
     */
    public void addKeyToKeyset(KeyTemplate keyTemplate) throws GeneralSecurityException {
        synchronized (this) {
            KeysetKey key = createKeyEntry(Registry.newKeyData(keyTemplate), keyTemplate.getOutputPrefixType());
            MessageBuilder builder = (KeysetBuilder) this.target;
            builder.copyOnWrite();
            Keyset.addKey((Keyset) builder.instance, key);
        }
    }

    public KeysetKey createKeyEntry(KeyData keyData, OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        synchronized (this) {
            int keyId = Util.randKeyId();
            // Redraws until the id is not already in the keyset. hasKeyId takes the same monitor,
            // which Java allows to be re-entered by the thread already holding it.
            while (hasKeyId(keyId)) {
                keyId = Util.randKeyId();
            }
            // The prefix type is checked only after an id is chosen, so a rejected call still
            // costs the random draws.
            if (outputPrefixType == OutputPrefixType.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException("unknown output prefix type");
            }
            MessageBuilder builder = KeysetKey.newBuilder();
            // Each setter is preceded by copyOnWrite, so the builder mutates its own instance and
            // never one already handed out by build().
            builder.copyOnWrite();
            KeysetKey.setKeyData((KeysetKey) builder.instance, keyData);
            builder.copyOnWrite();
            KeysetKey.setKeyId((KeysetKey) builder.instance, keyId);
            builder.copyOnWrite();
            KeysetKey.setEnabledStatus((KeysetKey) builder.instance);
            builder.copyOnWrite();
            KeysetKey.setOutputPrefixType((KeysetKey) builder.instance, outputPrefixType);
            return (KeysetKey) builder.build();
        }
    }

    /**
     * Nested classes are resolved by recursion up the declaring-class chain. The outermost class
     * is looked up in the first package fragment for its package, and each inner name in the scope
     * of the class found one level out. Null is returned if any step fails or the classifier is
     * not a ClassDescriptor.
     */
    public ClassDescriptor findEnclosingClassDescriptor(JavaClassWrapper javaClass) {
        FqName fqName = javaClass.getFqName();
        Class declaringClass = javaClass.klass.getDeclaringClass();
        JavaClassWrapper outerClass = declaringClass != null ? new JavaClassWrapper(declaringClass) : null;
        if (outerClass != null) {
            ClassDescriptor outerDescriptor = findEnclosingClassDescriptor(outerClass);
            ClassifierScope scope = outerDescriptor != null ? outerDescriptor.h0() : null;
            ClassifierDescriptor classifier = scope != null
                    ? scope.getContributedClassifier(javaClass.getName(), NoLookupLocation.FROM_JAVA_LOADER)
                    : null;
            if (classifier instanceof ClassDescriptor) {
                return (ClassDescriptor) classifier;
            }
        } else if (fqName != null) {
            JavaFragment fragment = (JavaFragment) CollectionsKt.firstOrNull(
                    ListConversions.toList(((JavaFragmentProvider) this.target).getPackageFragments(fqName.b())));
            if (fragment != null) {
                JavaClassScope javaScope = fragment.scopeHolder.javaScope;
                return javaScope.findClassifier(javaClass.getName(), javaClass);
            }
        }
        return null;
    }
}
