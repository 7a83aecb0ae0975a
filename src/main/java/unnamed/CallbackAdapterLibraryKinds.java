/*
 * Groups code that shares one pattern: the constructor's type code decides what this.target holds,
 * and each method casts target back to the type it needs. The constructors build a stack, a pool
 * of on-demand threads, a client with a disk cache sized from the volume, or a memory cache sized
 * from the heap. The methods compute and look up memory-cache keys, place a point marker, repeated
 * symbols and text labels along projected paths, resume a continuation from a finished Task, and
 * stack ByteString pieces by size. Calling a method on an instance whose target holds another type
 * fails with a ClassCastException.
 */
package unnamed;

/**
 * The code of {@link CallbackAdapter} that the build's CallbackAdapter no longer has, moved here
 * unchanged from the first commit's CallbackAdapter: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds branch 16 of the constructor; branch 0
 * of toString(); three constructors; and the methods drawPointMarker, computeCacheKey,
 * drawPathSymbols, drawTextOnPath, c, i and 7 more. Each block keeps its first-commit lines and
 * order; the comment before it names the first-commit line and the members it stood in. Nothing of
 * the app builds them, so this file stays out of the build.
 */
final class CallbackAdapterLibraryKinds {

    // CallbackAdapter line 98, in: public final class CallbackAdapter > public CallbackAdapter(byte marker, int cases) > switch (this.type)
            case 16:
                /**
                 * Type code 16 stores the empty stack that balance pushes pieces onto and pops
                 * them from.
                 */
                this.target = new Stack<>();
                break;

    // CallbackAdapter line 121, in: public final class CallbackAdapter
    public CallbackAdapter(final bc3 imageLoader, final i1 extra) {
        // Type code 9 keeps the image loader as target; computeCacheKey and getCachedValue read it
        // back through a cast to bc3.
        this.type = 9;
        this.target = imageLoader;
    }

    public CallbackAdapter(final zn4 threadFactory) {
        this.type = 26;
        // Type code 26 builds a pool with no core threads, an unbounded maximum and a
        // SynchronousQueue that holds no tasks. Each submitted task therefore goes to an idle
        // thread or a new one, and a thread that stays idle for 60 seconds ends.
        final int corePoolSize = 0;
        final int maximumPoolSize = Integer.MAX_VALUE;
        final int keepAliveTime = 60;
        final TimeUnit seconds = TimeUnit.SECONDS;
        final SynchronousQueue<Runnable> workQueue = new SynchronousQueue<Runnable>();
        this.target = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, seconds, workQueue, threadFactory);
    }

    // CallbackAdapter line 149, in: public final class CallbackAdapter
    public CallbackAdapter(final Context context, final int type) {
        // The given type code picks the target: 10 builds a client with a disk cache, and any
        // other code builds a memory cache.
        this.type = type;
        switch (this.type) {
            case 10: {
                final StringBuilder keyBuilder = go4.a;
                final File file = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // 5 MB stays the size when StatFs rejects the path; otherwise a fiftieth of the
                // volume's total bytes replaces it.
                long cacheSize = 5242880L;
                long available;
                try {
                    final StatFs statFs = new StatFs(file.getAbsolutePath());
                    available = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
                    cacheSize = available;
                }
                catch (IllegalArgumentException ex) {}
                // between 5 MB and 50 MB, about 2% of the volume
                final long max = Math.max(Math.min(cacheSize, 52428800L), 5242880L);
                // Example of the clamp above: a 64 GB volume gives about 1.3 GB, which is cut to
                // 50 MB; a 100 MB volume gives 2 MB, which is raised to 5 MB.
                final dw2 builder = new dw2();
                builder.k = new uz(max, file);
                final ew2 client = new ew2(builder);
                this.target = client;
                return;
            }
            default: {
                final StringBuilder keyBuilder = go4.a;
                // Flag 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP, so an app that asks for a
                // large heap uses the large memory class. Example: a class of 256 gives 268435456
                // / 7 = 38347922 bytes.
                final ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
                // a seventh of the available heap
                final long cacheBytes = (((context.getApplicationInfo().flags & 0x100000) == 0x0) ? ((long)activityManager.getMemoryClass()) : ((long)activityManager.getLargeMemoryClass())) * 1024L * 1024L / 7L;
                this.target = new ud2((int)cacheBytes);
                return;
            }
        }
    }

    /**
     * Projects sortKey.b's position to pixels relative to the tile origin. x maps longitude
     * -180..180 onto 0..mapSize, so at longitude 0 with mapSize 256, x is 128 minus origin.a; y
     * comes from ao2.b. The stroke item is added before the fill item, both with the same center,
     * rotation and padding.
     */
    public static void drawPointMarker(final l93 waypoint, final float rotation, final ue fill, final ue stroke, final int bboxPadding, final x23 sortKey) {
        final m62 position = sortKey.b;
        final m74 tile = ((yg3)waypoint.a).a;
        final long mapSize = tile.a;
        final w23 origin = tile.f();
        final double x = (position.b + 180.0) / 360.0 * mapSize - origin.a;
        final double y = ao2.b(position.a, mapSize) - origin.b;
        final w23 center = new w23(x, y);
        waypoint.b(bboxPadding, new os3(new l60(center, rotation), stroke));
        waypoint.b(bboxPadding, new os3(new l60(center, rotation), fill));
    }

    // CallbackAdapter line 234, in: public final class CallbackAdapter
    public vn2 computeCacheKey(final ck1 imageLoader, final Object data, final dx2 coroutineElement, final DialogUtils dialogUtils) {
        // Returns null at once when the memory cache config is DISABLED, so no keyer runs.
        final h00 memoryCacheConfig = imageLoader.i;
        final Map extras = imageLoader.d;
        if (memoryCacheConfig == h00.DISABLED) {
            return null;
        }
        String key = null;

        // Keyers run in list order, and one whose type test on data fails is skipped. The first
        // non-null candidate becomes the key; when every keyer yields null, key stays null and the
        // method returns null.
        final List keyers = ((bc3)this.target).d.c;
        for (final Object element : keyers) {
            final wz2 entry = (wz2)element;
            final df keyer = (df)entry.a;
            if (!((xy1)entry.b).c(data)) {
                continue;
            }

            String candidate;
            switch (keyer.a) {
                case 0: {
                    final en4 uri = (en4)data;
                    // For android.resource URIs the key gets the night-mode bits (uiMode & 0x30),
                    // so light and dark resources are cached apart. In night mode, for example,
                    // the key is the URI, then ':', then 32.
                    if (wn1.f(uri.c, "android.resource")) {
                        final Configuration configuration = coroutineElement.a.getResources().getConfiguration();
                        final StringBuilder sb = new StringBuilder();
                        sb.append(uri);
                        sb.append(':');
                        sb.append(configuration.uiMode & 0x30);
                        candidate = sb.toString();
                        break;
                    }
                    candidate = null;
                    break;
                }
                case 1: {
                    final en4 uri = (en4)data;
                    final String scheme = uri.c;
                    // Only URIs with a file scheme or no scheme, and with a path, can get a key
                    // here. Asset files (the android_asset check) and requests whose option read
                    // through nk4.C is false get none.
                    if ((scheme == null || scheme.equals("file")) && uri.e != null) {
                        if ((wn1.f(uri.c, "file") && wn1.f(s80.y0(xw2.r(uri)), "android_asset")) || !(Boolean)nk4.C(coroutineElement, ek1.c)) {
                            candidate = null;
                            break;
                        }
                        final String path = xw2.q(uri);
                        if (path != null) {
                            final y01 fileSystem = coroutineElement.f;
                            // Appending the file's last-modified value makes the key change
                            // whenever the file is rewritten.
                            final Long lastModified = fileSystem.s(gj1.n(path)).f;
                            final StringBuilder sb2 = new StringBuilder();
                            sb2.append(uri);
                            sb2.append('-');
                            sb2.append(lastModified);
                            candidate = sb2.toString();
                            break;
                        }
                        candidate = null;
                        break;
                    }
                    else {
                        candidate = null;
                        break;
                    }
                }
                default: {
                    // Other keyers use data's field a as the key unchanged.
                    candidate = ((en4)data).a;
                    break;
                }
            }

            key = candidate;
            if (candidate != null) {
                break;
            }
        }
        if (key == null) {
            return null;
        }
        // When that list is non-empty, the size joins the extras under coil#size. A copy is
        // filled, so the imageLoader's extras map is left as it was; getCachedValue later compares
        // this entry.
        if (!((List)nk4.B(imageLoader, ek1.a)).isEmpty()) {
            final Map sizedExtras = new LinkedHashMap(extras);
            sizedExtras.put("coil#size", coroutineElement.b.toString());
            return new vn2(key, sizedExtras);
        }
        return new vn2(key, extras);
    }

    // CallbackAdapter line 339, in: public final class CallbackAdapter
    public void drawPathSymbols(final l93 waypoint, final int bboxPadding, final int offset, final cf bitmapDecoder, final float rotation, final ce3 bounds, final boolean repeat, final float padding, final float startOffset, final int rotationSpec, final e33 label) {
        // Does nothing unless the target's flag c is set. Symbols are spaced along the first ring,
        // which is rotated first when rotation is non-zero. position is the distance into the
        // current segment where the next symbol goes.
        if (((oj0)this.target).c) {
            final w23[][] projectedRings = label.c();
            int position = (int)startOffset;
            w23[] array;
            if (rotation == 0.0f) {
                array = projectedRings[0];
            }
            else {
                array = zg3.a(projectedRings[0], rotation);
            }
            final w23 first = array[0];
            double prevX = first.a;
            double prevY = first.b;
            int index = 1;
            while (index < array.length) {
                final w23 point = array[index];
                final double x = point.a;
                final double y = point.b;
                double angle;
                // Angle modes: 3 follows the segment and 2 points against it. 0 picks whichever
                // direction has a non-negative x step, and 1 whichever has a non-positive one. 5
                // turns by pi, and any other mode leaves 0.
                switch (r22.D(rotationSpec)) {
                    default: {
                        angle = 0.0;
                        break;
                    }
                    case 5: {
                        angle = Math.PI;
                        break;
                    }
                    case 3: {
                        angle = Math.atan2(y - prevY, x - prevX);
                        break;
                    }
                    case 2: {
                        angle = Math.atan2(prevY - y, prevX - x);
                        break;
                    }
                    case 1: {
                        double atan2;
                        if (x <= prevX) {
                            atan2 = Math.atan2(y - prevY, x - prevX);
                        }
                        else {
                            atan2 = Math.atan2(prevY - y, prevX - x);
                        }
                        angle = atan2;
                        break;
                    }
                    case 0: {
                        double atan3;
                        if (x <= prevX) {
                            atan3 = Math.atan2(prevY - y, prevX - x);
                        }
                        else {
                            atan3 = Math.atan2(y - prevY, x - prevX);
                        }
                        angle = atan3;
                        break;
                    }
                }
                final float theta = (float)angle;
                final double dx = x - prevX;
                final double dy = y - prevY;
                // A zero-length segment gives NaN steps, but with a non-negative position the fit
                // test below fails at once, so no symbol is placed there and the walk moves on.
                final double length = Math.sqrt(dy * dy + dx * dx);
                final double stepX = dx / length;
                final double stepY = dy / length;
                while (true) {
                    final double pos = position;
                    // A symbol is placed only when three quarters of the bitmap width fits before
                    // the segment's end. Example: length 100, width 20, padding 10 and start 0
                    // place symbols at 0, 30 and 60. At 90, 90 + 15 is not under 100, so 90 - 100
                    // = -10 carries over and is raised to 0.
                    if (bitmapDecoder.b.getWidth() * 0.75 + pos < length) {
                        final w23 symbolPoint = new w23(pos * stepX + prevX, pos * stepY + prevY);
                        waypoint.a(new i24(symbolPoint, bboxPadding, offset, bounds, bitmapDecoder, theta, false));
                        position = (int)(bitmapDecoder.b.getWidth() + padding + position);
                        // Without repeat, only the first fitting symbol is drawn.
                        if (!repeat) {
                            return;
                        }
                    }
                    else {
                        // carry the remaining distance over to the next segment
                        position = (int)(pos - length);
                        if (position < 0) {
                            position = 0;
                        }
                        ++index;
                        prevY = y;
                        prevX = x;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Places text labels along the first ring and skips windows that bend too much. Does nothing
     * unless the target's flag c is set, and also when the ring has fewer than two points after
     * the optional rotation.
     */
    public void drawTextOnPath(final l93 waypoint, final int bboxPadding, final int offset, final String text, final float rotation, final ue fill, final ue stroke, final float repeatGap, float startOffset, final int rotationSpec, final e33 label) {
        final oj0 renderer = (oj0)this.target;
        if (!renderer.c) {
            return;
        }
        final xd bitmapPool = renderer.a;
        final w23[][] projectedRings = label.c();
        if (projectedRings.length == 0) {
            return;
        }
        final w23[] projectedExterior = projectedRings[0];
        w23[] array;
        if (rotation == 0.0f) {
            array = projectedExterior;
        }
        else {
            array = zg3.a(projectedExterior, rotation);
        }
        if (array.length < 2) {
            return;
        }
        final ArrayList<fa2> listPtPtLines = new ArrayList<fa2>();
        for (int i = 1; i < array.length; ++i) {
            final w23 start = array[i - 1];
            final w23 end = array[i];
            final fa2 segment = new fa2(start, end);
            listPtPtLines.add(segment);
        }
        // Width and bounds come from the stroke paint when there is one, else from the fill paint;
        // height is the height of the text bounds.
        final int textWidth = (int)((stroke == null) ? fill.a : stroke.a).measureText(text);
        final Paint paint = (stroke == null) ? fill.a : stroke.a;
        final int length = text.length();
        final Rect rect = (stroke == null) ? fill.d : stroke.d;
        paint.getTextBounds(text, 0, length, rect);
        final int height = rect.height();
        // totalLength sums the segment lengths with Math.hypot and sets the limit that every
        // window must stay under.
        double totalLength = 0.0;
        for (int count = listPtPtLines.size(), i = 0; i < count; ++i) {
            final fa2 line = listPtPtLines.get(i);
            final w23 from = line.a;
            final w23 to = line.b;
            totalLength += Math.hypot(from.a - to.a, from.b - to.b);
        }

        // Each pass tries one window from startOffset to startOffset + width, then moves on by
        // width + repeatGap. The loop ends once a window would reach totalLength. Example: total
        // 500, width 100 and gap 150 try windows at 0 and 250, then stop at 500.
        while (true) {
            final float width = textWidth;
            double end = startOffset + width;
            if (!(end < totalLength)) {
                return;
            }
            double start = startOffset;
            // cut the part of the path between start and end
            final ga2 lineString = new ga2();
            final ArrayList segments = lineString.a;
            // start and end are shifted by each segment's length, so they stay relative to the
            // current segment. Segments shorter than start are passed over, and once start is
            // negative the window began earlier, so no start cut is made.
            for (int i = 0; i < listPtPtLines.size(); ++i) {
                final fa2 line = listPtPtLines.get(i);
                final double lineLength = Math.hypot(line.a.a - line.b.a, line.a.b - line.b.b);
                if (!(lineLength < start)) {
                    final w23 cutStart = (start >= 0.0) ? line.a(start) : null;
                    w23 cutEnd = null;
                    if (end < lineLength) {
                        cutEnd = line.a(end);
                    }
                    // Four cases: a start cut alone keeps the rest of the segment, and neither cut
                    // keeps the segment whole. An end cut alone keeps its beginning, and both cuts
                    // keep the piece between them. An end cut stops the walk.
                    if (cutStart != null && cutEnd == null) {
                        segments.add(new fa2(cutStart, line.b));
                    }
                    else if (cutStart == null && cutEnd == null) {
                        segments.add(line);
                    }
                    else if (cutStart == null && cutEnd != null) {
                        segments.add(new fa2(line.a, cutEnd));
                    }
                    else if (cutStart != null && cutEnd != null) {
                        segments.add(new fa2(cutStart, cutEnd));
                    }
                    if (cutEnd != null) {
                        break;
                    }
                }
                start = start - lineLength;
                end = end - lineLength;
            }
            // skip labels on parts that bend more than 45 degrees
            boolean takeLabel = true;
            for (int i = 1; i < segments.size(); ++i) {
                final fa2 previous = (fa2)segments.get(i - 1);
                final fa2 current = (fa2)segments.get(i);
                // Turns between consecutive pieces are brought into the range -180 to 180 before
                // the 45 degree test, so 350, for example, is read as -10 and passes.
                final double atan2 = Math.atan2(previous.a.b - previous.b.b, previous.a.a - previous.b.a);
                double degrees = Math.toDegrees(atan2 - Math.atan2(current.a.b - current.b.b, current.a.a - current.b.a));
                if (degrees <= -180.0) {
                    degrees += 360.0;
                }
                if (degrees >= 180.0) {
                    degrees -= 360.0;
                }
                if (Math.abs(degrees) > 45.0) {
                    takeLabel = false;
                    break;
                }
            }
            if (takeLabel) {
                // A kept window adds a label with the cut path, the text, both paints, the text
                // height and the rotation mode.
                waypoint.a(new ys4(bitmapPool, lineString, bboxPadding, offset, text, fill, stroke, height, rotationSpec));
            }
            startOffset = repeatGap + width + startOffset;
        }
    }

    // CallbackAdapter line 662, in: public final class CallbackAdapter
    @Override
    public void c(final xy1 key, final xy1 otherKey, final v12 value) {
        ((rd2)this.target).g(key, otherKey, value, true);
    }

    // CallbackAdapter line 828, in: public final class CallbackAdapter
    @Override
    public void i(final xy1 key, final v12 value) {
        ((rd2)this.target).h(key, new cf0(value), true);
    }

    @Override

    // CallbackAdapter line 842, in: public final class CallbackAdapter
    @Override
    public void j(final xy1 key, final q51 provider) {
        ((rd2)this.target).f(key, provider, true);
    }

    /**
     * k and l, like c, i and j above, forward to the target's methods with a final true. k first
     * wraps the provider in df0, as i wraps its value in cf0.
     */
    @Override
    public void k(final xy1 key, final q51 provider) {
        ((rd2)this.target).h(key, new df0(provider), true);
    }

    @Override
    public void l(final xy1 key, final q51 provider) {
        ((rd2)this.target).e(key, provider, true);
    }

    // CallbackAdapter line 876, in: public final class CallbackAdapter
    @Override
    public void onComplete(final Task task) {
        // Resumes the stored continuation. A cancelled task goes to continuation.e(null) and
        // returns. A failed task's exception is wrapped in mi3 and passed to resumeWith; otherwise
        // the task's result is passed.
        final s20 continuation = (s20)this.target;
        final Exception exception = task.getException();
        Object result;
        if (exception == null) {
            if (task.isCanceled()) {
                continuation.e(null);
                return;
            }
            result = task.getResult();
        }
        else {
            result = new mi3(exception);
        }
        continuation.resumeWith(result);
    }

    // CallbackAdapter line 988, in: public final class CallbackAdapter > public String toString() > switch (this.type)
            case 0: {
                // Shows the registry, followed by the key set of its items map read through the
                // first property.
                final ItemRegistry registry = (ItemRegistry)this.target;
                return registry + ": " + ((Map)DelegateAccess.getValue(registry.itemsDelegate, ItemRegistry.properties[0])).keySet();
            }

    // CallbackAdapter line 1049, in: public final class CallbackAdapter
    public void balance(final iz piece) {
        // Pieces for which i() is true are pushed by size against the length table lj3.h. Any
        // other lj3 is taken apart, and its two halves are balanced left then right, so its pieces
        // reach the stack in order.
        if (piece.i()) {
            final int size = piece.size();
            final int[] minLengths = lj3.h;
            int index = Arrays.binarySearch(minLengths, size);
            // binarySearch returns -(insertion point) - 1 on a miss, and the two steps turn that
            // into insertion point - 1, the last entry not above size. Example: a return of -5
            // becomes -4, then 3.
            if (index < 0) {
                // step from the insertion point to the entry below it
                index++;
                index = -index - 1;
            }
            final int nextLength = minLengths[index + 1];
            final Stack stack = (Stack)this.target;
            // When the top is shorter than the next table length, the top and any pieces below it
            // shorter than the current length are joined into one, which is then joined with
            // piece. Otherwise piece is simply pushed.
            if (!stack.isEmpty() && ((iz)stack.peek()).size() < nextLength) {
                final int currentLength = minLengths[index];
                iz merged = (iz)stack.pop();
                while (!stack.isEmpty() && ((iz)stack.peek()).size() < currentLength) {
                    final iz left = (iz)stack.pop();
                    merged = new lj3(left, merged);
                }
                lj3 rope = new lj3(merged, piece);
                // The joined piece keeps absorbing the top of the stack while that top is shorter
                // than the table entry after the joined piece's own bucket.
                while (!stack.isEmpty()) {
                    final int[] lengths = lj3.h;
                    int depth = Arrays.binarySearch(lengths, rope.b);
                    if (depth < 0) {
                        depth++;
                        depth = -depth - 1;
                    }
                    depth++;
                    final int limit = lengths[depth];
                    if (((iz)stack.peek()).size() >= limit) {
                        break;
                    }
                    final iz left = (iz)stack.pop();
                    rope = new lj3(left, rope);
                }
                stack.push(rope);
                return;
            }
            stack.push(piece);
            return;
        }
        if (piece instanceof lj3) {
            final lj3 rope = (lj3)piece;
            this.balance(rope.c);
            this.balance(rope.d);
            return;
        }
        final String typeName = String.valueOf(piece.getClass());
        // Any other piece type passes a message naming its class to jx0.n.
        jx0.n(vp0.h(new StringBuilder(typeName.length() + 49), "Has a new type of ByteString been created? Found ", typeName));
    }

    /**
     * Looks up the entry for key in the target map; the result is null when key has none.
     */
    public ClassEntry getEntry(final Class key) {
        return (ClassEntry)((Map)this.target).get(key);
    }

    @Override

    // CallbackAdapter line 1130, in: public final class CallbackAdapter
    public wn2 getCachedValue(final ck1 imageLoader, final vn2 key, final ou3 size, final zm3 scale) {
        // Returns null when reading the memory cache is off (flag a of the config), and also when
        // there is no cache.
        final h00 memoryCacheConfig = imageLoader.i;
        final q33 precision = imageLoader.q;
        if (!memoryCacheConfig.a) {
            return null;
        }
        final gc3 cache = ((bc3)this.target).b();
        wn2 value;
        if (cache != null) {
            synchronized (cache.c) {
                // The strong map is read first. Only on a miss are the weak entries for key
                // scanned, taking the first whose referent is still alive, and weakCache.a() runs
                // after the scan.
                final jc3 strongEntry = (jc3)((kc3)cache.a.c).a.get(key);
                if (strongEntry != null) {
                    value = new wn2(strongEntry.a, strongEntry.b);
                }
                else {
                    value = null;
                }
                if (value == null) {
                    final is weakCache = cache.b;
                    final ArrayList entries = (ArrayList)((LinkedHashMap)weakCache.c).get(key);
                    if (entries != null) {
                        for (int i = 0; i < entries.size(); ++i) {
                            final qc3 entry = (qc3)entries.get(i);
                            final wi1 image = (wi1)entry.a.get();
                            if (image != null) {
                                value = new wn2(image, entry.b);
                            }
                            else {
                                value = null;
                            }
                            if (value != null) {
                                break;
                            }
                        }
                        weakCache.a();
                    }
                }
                // An entry whose image fails check a() is dropped from both maps, and the strong
                // map's counter c is updated. It is still returned for the checks below.
                if (value != null && !value.a.a()) {
                    synchronized (cache.c) {
                        final kc3 strongCache = (kc3)cache.a.c;
                        final Object removed = strongCache.a.remove(key);
                        if (removed != null) {
                            strongCache.c = strongCache.b() - strongCache.c(key, removed);
                            strongCache.a(key, removed, null);
                        }
                        ((LinkedHashMap)cache.b.c).remove(key);
                    }
                }
            }
        }
        else {
            value = null;
        }
        if (value == null) {
            return null;
        }
        final wi1 image = value.a;
        final es bitmapImage = (image instanceof es) ? (es)image : null;
        if (bitmapImage != null) {
            final Bitmap.Config config = bitmapImage.a.getConfig();
            // A null bitmap config counts as ARGB_8888. When wn1.g0 accepts the config and the
            // loader's option read through nk4.B is false, the cached bitmap is not used.
            if (wn1.g0(config == null ? Bitmap.Config.ARGB_8888 : config) && !(Boolean)nk4.B(imageLoader, fk1.f)) {
                return null;
            }
        }
        // A key that carries coil#size, set by computeCacheKey, matches only the identical size
        // string.
        final String cachedSize = (String)key.b.get("coil#size");
        if (cachedSize != null) {
            if (!cachedSize.equals(size.toString())) {
                return null;
            }
        }
        else {
            final Object sampled = value.b.get("coil#is_sampled");
            final boolean isSampled = (sampled instanceof Boolean) ? (Boolean)sampled : false;
            // Otherwise size is checked only for sampled images, or when a size other than ou3.c
            // is asked for with a precision other than INEXACT.
            if (isSampled || (!wn1.f(size, ou3.c) && precision != q33.INEXACT)) {
                final int width = image.getWidth();
                final int height = image.getHeight();
                final ou3 maxSize = (image instanceof es) ? (ou3)nk4.B(imageLoader, ek1.b) : ou3.c;
                final tp0 requestedWidth = size.a;
                // Each target side is the smaller of the requested and maximum sizes; a side
                // without an rp0 value counts as Integer.MAX_VALUE.
                final int widthLimit = (requestedWidth instanceof rp0) ? ((rp0)requestedWidth).a : Integer.MAX_VALUE;
                final tp0 maxWidth = maxSize.a;
                final int targetWidth = Math.min(widthLimit, (maxWidth instanceof rp0) ? ((rp0)maxWidth).a : Integer.MAX_VALUE);
                final tp0 requestedHeight = size.b;
                final int heightLimit = (requestedHeight instanceof rp0) ? ((rp0)requestedHeight).a : Integer.MAX_VALUE;
                final tp0 maxHeight = maxSize.b;
                final int targetHeight = Math.min(heightLimit, (maxHeight instanceof rp0) ? ((rp0)maxHeight).a : Integer.MAX_VALUE);
                double factor = (double)targetWidth / width;
                final double heightFactor = (double)targetHeight / height;
                // When either target side is unbounded, scale is treated as FIT. Scale ordinal 0
                // takes the larger of the two factors and ordinal 1 the smaller. Example: target
                // 200x100, image 400x400 give factors 0.5 and 0.25; ordinal 0 keeps 0.5 with
                // difference 200, ordinal 1 keeps 0.25 with difference 300.
                final int ordinal = ((targetWidth != Integer.MAX_VALUE && targetHeight != Integer.MAX_VALUE) ? scale : zm3.FIT).ordinal();
                int difference;
                if (ordinal == 0) {
                    if (factor > heightFactor) {
                        difference = Math.abs(targetWidth - width);
                    }
                    else {
                        difference = Math.abs(targetHeight - height);
                        factor = heightFactor;
                    }
                }
                else if (ordinal == 1) {
                    if (factor < heightFactor) {
                        difference = Math.abs(targetWidth - width);
                    }
                    else {
                        difference = Math.abs(targetHeight - height);
                        factor = heightFactor;
                    }
                }
                else {
                    SwitchFactory.throwUnsupported();
                    return null;
                }
                // Gaps of one pixel or less always pass. Otherwise precision ordinal 0 needs a
                // factor of exactly 1 and ordinal 1 a factor of at most 1, so the 0.25 above
                // passes ordinal 1 and fails ordinal 0.
                if (difference > 1) {
                    final int precisionOrdinal = precision.ordinal();
                    if (precisionOrdinal == 0) {
                        if (factor != 1.0) {
                            return null;
                        }
                    }
                    else if (precisionOrdinal == 1) {
                        if (!(factor <= 1.0)) {
                            return null;
                        }
                    }
                    else {
                        SwitchFactory.throwUnsupported();
                        return null;
                    }
                }
            }
        }
        return value;
    }
}
