/*
 * Builds and runs a multi-purpose holder: each constructor stamps an integer kind and fills the
 * four untyped slots owner, store, pending and extra, and the methods cast those slots back to the
 * types their kind put there. Only h() branches on kind, so every other method only works on a
 * holder whose slots have the types it casts to. The visitor overrides all route through s0 and
 * t0, and the text helpers Q, M, n0, p0 and q0 share the builder in pending. Other kinds hold a
 * call dispatcher (o0, V, W), key-set and MAC parameter checks (L, N), segment decryption where w
 * must run before G, and canvas clipping (U, P).
 */
package unnamed

/**
 * The code of [TaggedHolder] that the build's TaggedHolder no longer has, moved here unchanged
 * from the first commit's TaggedHolder: R8 merged library classes with it under one name, and the
 * build keeps only its app branches. It holds branch 18 of the constructor; 15 constructors; and
 * the methods h, c, j, u, t, C and 52 more. Each block keeps its first-commit lines and order; the
 * comment before it names the first-commit line and the members it stood in. Nothing of the app
 * builds them, so this file stays out of the build.
 */
class TaggedHolderLibraryKinds {

    // TaggedHolder line 116, in: class TaggedHolder : k52, vy3, i52, j52, uu4, uq4, s60
    constructor(storageManager: xc2, c: tp2) {
        // Kind 17 keeps the storage manager in owner and fills pending and extra from
        // storageManager.b, passing lu2 wrappers of this tagged 0 and 1.
        kind = 17
        owner = storageManager
        store = c
        pending = storageManager.b(lu2(this, 0))
        extra = storageManager.b(lu2(this, 1))
    }

    /**
     * Kind 21 indexes g.g by name so D can look entries up by the same key type it receives.
     */
    constructor(g: g83, nameResolver: mr2, table: tx, d: gj4) {
        kind = 21
        owner = nameResolver
        store = table
        pending = d
        val entries = g.g as Iterable<*>
        // The initial map capacity comes from vk2.S applied to t80.b0 of the entries and is never
        // below 16, so a short list still gets a 16-slot map.
        val capacity = vk2.S(t80.b0(entries, 10))
        val map = LinkedHashMap<Any?, Any?>(if (capacity < 16) 16 else capacity)
        for (o in entries) {
            val entry = o as k73
            // The key is wn1.M of the resolver and the entry's e field; a later entry with an
            // equal key replaces the earlier one, while keeping the first position in the
            // LinkedHashMap's order.
            map[wn1.M(owner as mr2, entry.e)] = o
        }
        extra = map
    }

    // TaggedHolder line 157, in: class TaggedHolder : k52, vy3, i52, j52, uu4, uq4, s60
    }

    /**
     * Kind 19 copies the builder's slots: store becomes its base list plus one kr0.q lookup per
     * extension class, in the set's iteration order.
     */
    constructor(builder: TaggedHolder) {
        kind = 19
        val base = builder.store as ArrayList<*>
        val extensionClasses = builder.extra as LinkedHashSet<*>
        val list = ArrayList<Any?>()
        list.addAll(base)
        for (extensionClass in extensionClasses) {
            list.add(kr0.q.get(extensionClass as Class<*>))
        }
        store = list
        pending = gj1()
        extra = builder.pending as ArrayList<*>
        val items = builder.owner as ArrayList<*>
        owner = items
        val ge1 = ge0(items, Collections.EMPTY_MAP)
        mm1(ge1)

    // TaggedHolder line 192, in: class TaggedHolder : k52, vy3, i52, j52, uu4, uq4, s60 > constructor(kind: Int) > when (kind)
            18 -> {
                store = ArrayList<Any?>()
                owner = ArrayList<Any?>()
                pending = ArrayList<Any?>()
                extra = kr0.p
            }

    // TaggedHolder line 219, in: class TaggedHolder : k52, vy3, i52, j52, uu4, uq4, s60
    constructor(b: l93, xd: xd) {
        // Kind 4 keeps the l93 in owner and fills store, pending and extra with fresh i1 and he
        // instances; P and U later read store as the canvas holder and pending as the path holder.
        kind = 4
        owner = b
        store = i1(0.toByte(), 2)
        pending = he(4)
        extra = he(3)
    }

    // Kind 22 copies each of lr's four maps into a new HashMap, so later puts or removes on this
    // holder's maps leave lr's maps unchanged.
    constructor(lr: lr3) {
        kind = 22
        owner = HashMap(lr.a)
        store = HashMap(lr.b)
        pending = HashMap(lr.c)
        extra = HashMap(lr.d)
    }

    constructor(c: nl2, d: sl2, f: bx3, g: Map<*, *>, h: qj4) {
        kind = 16
        this.owner = c
        this.store = d
        this.pending = f
        this.extra = g
    }

    // Kind 12 keeps the application context rather than the passed context, with ak1.o as default
    // request options and a fresh pz0 for O to read.
    constructor(context: Context) {
        kind = 12
        owner = context.applicationContext
        store = ak1.o
        pending = null
        extra = pz0()
    }

    // Kind 6 pairs a MutatorMutex in pending with a boolean state starting at false in extra; r0
    // runs its block through w7 built from this holder.
    constructor(b: qd3) {
        kind = 6
        owner = b
        store = jm0(this)
        pending = MutatorMutex()
        extra = mutableStateOf(false)
    }

    // Kind 0 collects values in store and, in h(), files them under the name in owner inside p0's
    // map; p0 sits in both extra and pending.
    constructor(p0: i1, p1: un2) {
        kind = 0
        this.extra = p0
        this.pending = p0
        this.owner = p1
        this.store = ArrayList<Any?>()
    }

    constructor(b: tu1, c: uj4, d: v62) {
        kind = 14
        owner = b
        store = c
        pending = d
        extra = r8(this, c)
    }

    // Kind 3 is the default branch of h(): store gathers arguments and h() hands them to the ge in
    // extra.
    constructor(b: l93, d: kr2, e: ge) {
        kind = 3
        owner = b
        pending = d
        extra = e
        store = ArrayList<Any?>()
    }

    // Kind 2 is the child made by J: d is both owner and pending, and e is the parent whose store
    // receives this holder's result in h().
    constructor(d: ge, e: TaggedHolder, c: ArrayList<Any?>) {
        kind = 2
        pending = d
        extra = e
        store = c
        owner = d
    }

    // Kind 1 keeps only the streaming parameters in extra; w fills the other slots.
    constructor(e: ja) {
        kind = 1
        extra = e
    }

    // Kind 7 indexes c.e.A by wn1.O of c.q.b and each function's d, with the same 16-slot capacity
    // floor as kind 21.
    constructor(c: vo0) {
        kind = 7
        this.extra = c
        val functions = c.e.A as Iterable<*>
        val capacity = vk2.S(t80.b0(functions, 10))
        val map = LinkedHashMap<Any?, Any?>(if (capacity < 16) 16 else capacity)
        for (o in functions) {
            val function = o as v73
            map[wn1.O(c.q.b, function.d)] = o
        }
        owner = map
        val context = extra as vo0
        // store and pending are both made through the storage at c.q.a.a, from b4 and m4 wrappers
        // that hold this holder.
        this.store = context.q.a.a.c(b4(3, this, context))
        val storage = (extra as vo0).q.a.a
        val m = m4(this, 7)
        pending = uc2(storage, m)
    }

    // Kind 20 starts the primitive set used by L: store maps prefixes to entries, and pending
    // stays unset until a primary entry is added.
    constructor(b: Class<*>) {
        kind = 20
        store = ConcurrentHashMap<Any?, Any?>()
        owner = b
        extra = wp2.b
    }

    // Finishes the collection a holder was gathering, and where the result goes depends on kind.
    override fun h() {
        when (kind) {
            0 -> {
                val values = store as ArrayList<Any?>
                // An empty value list is not stored, so the name gets no map entry at all.
                if (values.isNotEmpty()) {
                    ((pending as i1).c as HashMap<Any?, Any?>)[owner as un2] = values
                }
            }

            // Calls the child visitor's h() first, then appends one nh to the parent's store,
            // built from the eh that s80.O0 returns for this holder's list.
            2 -> {
                (pending as ge).h()
                ((extra as TaggedHolder).store as ArrayList<Any?>).add(nh(s80.O0(store as ArrayList<*>) as eh))
            }

            else -> {
                val f = extra as ge
                val c = pending as kr2
                val e = store as ArrayList<Any?>
                // When zf2.u finds data for the element, the argument list is stored under the
                // element as a jk4 with the data's type.
                val data = zf2.u(c, f.d as qp2)
                if (data != null) {
                    val arguments = f.b as HashMap<Any?, Any?>
                    val list = xw2.f(e)
                    val type = data.type
                    arguments[c] = jk4(list, type)
                } else if ((f.c as l93).o(f.e as z60) && wn1.f(c.b(), "value")) {
                    val attributeList = ArrayList<Any?>()
                    for (o in e) {
                        if (o is nh) {
                            attributeList.add(o)
                        }
                    }
                    val target = f.f as MutableCollection<Any?>
                    for (item in attributeList) {
                        target.add((item as nh).a as eh)
                    }
                }
            }
        }
    }

    // Every visitor override from here down to i passes the node to s0, so a handler in the extra
    // map or the default child walk decides what happens.
    override fun c(cf: cf1) {
        s0(cf)
    }

    override fun j(wc: wc1) {
        s0(wc)
    }

    override fun u(ef: ef1) {
        s0(ef)
    }

    override fun t(vy: vy) {
        s0(vy)
    }

    override fun C(sh: sh0) {
        s0(sh)
    }

    override fun F(ks: ks) {
        s0(ks)
    }

    override fun l(ka: ka2) {
        s0(ka)
    }

    override fun f(x: x64) {
        s0(x)
    }

    override fun B(uh: uh0) {
        s0(uh)
    }

    override fun y(ir: ir0) {
        s0(ir)
    }

    override fun p(la: la2) {
        s0(la)
    }

    override fun k(g: g03) {
        s0(g)
    }

    override fun A(sw: sw3) {
        s0(sw)
    }

    override fun a(ex: ex2) {
        s0(ex)
    }

    override fun g(e: e01) {
        s0(e)
    }

    override fun e(sz: sz3) {
        s0(sz)
    }

    override fun x(am: am1) {
        s0(am)
    }

    override fun z(b: b80) {
        s0(b)
    }

    override fun q(kb: kb2) {
        s0(kb)
    }

    override fun d(j: j54) {
        s0(j)
    }

    override fun b(pd: pd1) {
        s0(pd)
    }

    override fun E(vi: vi1) {
        s0(vi)
    }

    override fun i(project: xu0) {
        s0(project)
    }

    // Returns null for a key that kind 21's map does not hold; otherwise pending is invoked with
    // the key and the result is cast to uw3 for the r60.
    override fun D(z: z60): r60? {
        val entry = (extra as LinkedHashMap<Any?, Any?>)[z] as k73? ?: return null
        return r60(owner as mr2, entry, store as tx, (pending as gj4).invoke(z) as uw3)
    }

    // When o4.s cannot convert the value, a gx0 whose message names the element in pending is
    // added in its place, so the list gets exactly one item per call.
    override fun R(value: Any?) {
        val values = store as ArrayList<Any?>
        val loader = owner as l93
        val typeElement = pending as kr2
        var argument: ae0? = o4.s(value, loader.c as up2)
        if (argument == null) {
            argument = gx0("Unsupported annotation argument: $typeElement")
        }
        values.add(argument)
    }

    override fun S(ignore: z60, annotationClass: kr2) {
        (store as ArrayList<Any?>).add(pw0(ignore, annotationClass))
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        ShortBufferException::class,
    )
    @Synchronized
    override fun G(ciphertext: ByteBuffer, segmentNr: Int, lastSegment: Boolean, plaintext: ByteBuffer) {
        val parameterSpec = ja.i(pending as ByteArray, segmentNr, lastSegment)
        (store as Cipher).init(2, owner as SecretKeySpec, parameterSpec)
        (store as Cipher).doFinal(ciphertext, plaintext)
    }

    // Passes the shared list in store, so whatever the l93 visitor collects lands in this holder's
    // list.
    override fun H(outerClassType: z60, key: je3): i52? =
        ((pending as i1).b as l93).s(outerClassType, key, store as ArrayList<Any?>)

    // Returns a kind-2 child that shares a fresh list with the visitor; when the child's h() runs,
    // the result is appended to this holder's store.
    override fun J(annotationClass: z60): i52 {
        val list = ArrayList<Any?>()
        val visitor = (owner as l93).r(annotationClass, uw3.o, list)
        return TaggedHolder(visitor, this, list)
    }

    // Adds one key's primitive to the set being built in store, grouped by its output prefix, and
    // may mark it primary.
    @Throws(GeneralSecurityException::class)
    fun L(
        primitive: Any?,
        fullPrimitive: Any?,
        key: z22,
        primary: Boolean,
    ) {
        // A null store means the set has been built, so adding is refused.
        if (store as ConcurrentHashMap<*, *>? != null) {
            if (primitive == null && fullPrimitive == null) {
                w41.p("at least one of the `fullPrimitive` or `primitive` must be set")
                return
            }
            // Keys that are not ENABLED are rejected; for RAW keys the id requirement is null, and
            // other prefix types carry the key id.
            if (key.D() == p22.ENABLED) {
                val primitives = store as ConcurrentHashMap<t43, List<s43>>
                val keyId = key.B()
                val idRequirement = if (key.C() == ay2.RAW) null else keyId
                val serialization = er2.b.a(
                    l93.e(key.A().B(), key.A().C(), key.A().A(), key.C(), idRequirement)
                )
                // The prefix is one marker byte followed by the key id as a big-endian int; for
                // example, ordinal 1 with id 0x01020304 gives bytes 01 01 02 03 04, and ordinals 2
                // and 4 start with 00 instead.
                val prefix: ByteArray = when (key.C().ordinal) {
                    1 -> ByteBuffer.allocate(5).put(1.toByte()).putInt(key.B()).array()
                    2 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(key.B()).array()
                    3 -> pm2.a
                    4 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(key.B()).array()
                    else -> {
                        w41.p("unknown output prefix type")
                        return
                    }
                }
                val status: p22 = key.D()
                val outputPrefixType: ay2 = key.C()
                val id = key.B()
                val typeUrl = key.A().B()
                val newEntry = s43(primitive, fullPrimitive, prefix, status, outputPrefixType, id, typeUrl, serialization)
                val newList = ArrayList<s43>()
                newList.add(newEntry)
                val identifier = newEntry.c
                // The identifier bytes are copied before being wrapped in t43, so later changes to
                // the entry's array cannot alter the map key.
                val identifierCopy = if (identifier != null) Arrays.copyOf(identifier, identifier.size) else null
                val prefixKey = t43(identifierCopy)
                // Keys sharing a prefix end up in one list: put stores a single-entry list, and if
                // an older list was replaced, a new unmodifiable list of the old entries plus the
                // new one goes back in.
                val previous = primitives.put(prefixKey, Collections.unmodifiableList(newList))
                if (previous != null) {
                    val copy = ArrayList<s43>()
                    copy.addAll(previous)
                    copy.add(newEntry)
                    primitives.put(prefixKey, Collections.unmodifiableList(copy))
                }
                // Only the first primary is taken; a second one reaches jx0.o, and the entry has
                // already been added to the map.
                if (primary) {
                    if (pending as s43? == null) {
                        pending = newEntry
                        return
                    }
                    jx0.o("you cannot set two primary primitives")
                }
                return
            }
            w41.p("only ENABLED key is allowed")
            return
        }
        jx0.o("addPrimitive cannot be called after build")
    }

    // A node followed by a sibling (e set) ends its line and then adds one more newline, leaving a
    // blank line before the sibling.
    fun M(node: cu2) {
        if (node.e != null) {
            Q()
            (pending as bx3).a('\n')
        }
    }

    // Checks HMAC parameters in order (key size, tag size, hash type, variant); a missing one
    // gives a w41.p message and null, and a bad value throws.
    @Throws(GeneralSecurityException::class)
    fun N(): pe1? {
        val keySize = owner as Int?
        if (keySize != null) {
            if (store as Int? != null) {
                if (pending as z8? != null) {
                    if (extra as z8? != null) {
                        // Keys shorter than 16 bytes throw InvalidAlgorithmParameterException,
                        // unlike the tag checks that throw GeneralSecurityException.
                        if (keySize < 16) {
                            throw InvalidAlgorithmParameterException(
                                String.format(
                                    "Invalid key size in bytes %d; must be at least 16 bytes",
                                    owner as Int?
                                )
                            )
                        }
                        val tagSize = store as Int
                        val hashType = pending as z8
                        if (tagSize < 10) {
                            throw GeneralSecurityException(
                                String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tagSize)
                            )
                        }
                        // The tag upper bound follows the hash: 20 bytes for SHA1, 28 for SHA224,
                        // 32 for SHA256, 48 for SHA384, 64 for SHA512; for example, SHA256 with a
                        // 33-byte tag throws.
                        if (hashType == z8.s) {
                            if (tagSize > 20) {
                                throw GeneralSecurityException(
                                    String.format(
                                        "Invalid tag size in bytes %d; can be at most 20 bytes for SHA1",
                                        tagSize
                                    )
                                )
                            }
                        } else if (hashType == z8.t) {
                            if (tagSize > 28) {
                                throw GeneralSecurityException(
                                    String.format(
                                        "Invalid tag size in bytes %d; can be at most 28 bytes for SHA224",
                                        tagSize
                                    )
                                )
                            }
                        } else if (hashType == z8.u) {
                            if (tagSize > 32) {
                                throw GeneralSecurityException(
                                    String.format(
                                        "Invalid tag size in bytes %d; can be at most 32 bytes for SHA256",
                                        tagSize
                                    )
                                )
                            }
                        } else if (hashType == z8.v) {
                            if (tagSize > 48) {
                                throw GeneralSecurityException(
                                    String.format(
                                        "Invalid tag size in bytes %d; can be at most 48 bytes for SHA384",
                                        tagSize
                                    )
                                )
                            }
                        } else {
                            if (hashType != z8.w) {
                                w41.p("unknown hash type; must be SHA256, SHA384 or SHA512")
                                return null
                            }
                            if (tagSize > 64) {
                                throw GeneralSecurityException(
                                    String.format(
                                        "Invalid tag size in bytes %d; can be at most 64 bytes for SHA512",
                                        tagSize
                                    )
                                )
                            }
                        }
                        // pe1 takes the variant from extra before the hash type from pending.
                        return pe1(owner as Int?, store as Int?, extra as z8, pending as z8)
                    }
                    w41.p("variant is not set")
                    return null
                }
                w41.p("hash type is not set")
                return null
            }
            w41.p("tag size is not set")
            return null
        }
        w41.p("key size is not set")
        return null
    }

    // Builds a bc3 from the stored context, copying the default options with the last field
    // replaced by a qz0 made from the pz0 options.
    fun O(): bc3 {
        val context = owner as Context
        val defaults = store as ak1
        val options = extra as pz0
        val qz = qz0(oj4.f0(options.a))
        val requestOptions = ak1(
            defaults.a, defaults.b, defaults.c, defaults.d, defaults.e, defaults.f, defaults.g,
            defaults.h, defaults.i, defaults.j, defaults.k, defaults.l, defaults.m, qz
        )
        val first = g91(5)
        val firstLazy = j24(first)
        val second = wa1(this, 3)
        val secondLazy = j24(second)
        val third = g91(6)
        val thirdLazy = j24(third)
        // With no registry set, a ta0 of five gv0.a values is used.
        var registry = pending as ta0?
        if (registry == null) {
            val empty = gv0.a
            registry = ta0(empty, empty, empty, empty, empty)
        }
        val xb = xb3(context, requestOptions, firstLazy, secondLazy, thirdLazy, registry)
        return bc3(xb)
    }

    // Draws the stored path onto the canvas of store, unless the path is empty or paint.c() is
    // true.
    fun P(os: os3) {
        if (!((pending as he).b as Path).isEmpty) {
            // When m03.a is above 1, the paint is locked while its e value is set from the yg3
            // before drawing, so concurrent callers do not interleave the set and the draw.
            if (m03.a > 1) {
                synchronized(os.b) {
                    val b = owner as l93
                    os.b.e((b.a as yg3).a.f())
                    val c = store as i1
                    val d = pending as he
                    val paint = os.b
                    if (!paint.c()) {
                        (c.b as Canvas).drawPath(d.b as Path, paint.a)
                    }
                    return
                }
            }
            val c = store as i1
            val d = pending as he
            val paint = os.b
            if (!paint.c()) {
                (c.b as Canvas).drawPath(d.b as Path, paint.a)
            }
        }
    }

    fun Q() {
        val builder = pending as bx3
        val text = builder.a
        if (text.length > 0 && '\n' != text[text.length - 1]) {
            builder.a('\n')
        }
    }

    fun T(iterable: Iterable<*>?) {
        if (iterable != null) {
            for (extension in iterable as Iterable<fz0>) {
                if (extension is gz3) {
                    when (extension.a) {
                        0 -> (owner as ArrayList<Any?>).add(fz3(0))
                        1 -> (owner as ArrayList<Any?>).add(fz3(1))
                        else -> (store as ArrayList<Any?>).add(ls(6))
                    }
                }
            }
            return
        }
        ct2.j("extensions must not be null")
    }

    // Clips the rectangle out of the canvas, lets the canvas holder draw through E(i), and on API
    // levels below 26 restores the clip to the full canvas.
    fun U(i: Int, rect: ce3) {
        var clip = rect
        val canvasHolder = store as i1
        val width = (canvasHolder.b as Canvas).width.toDouble()
        val height = (canvasHolder.b as Canvas).height.toDouble()
        val a = rect.a
        val c = rect.c
        val d = rect.d
        val b = rect.b
        // When the rectangle is wider or taller than the canvas, each coordinate whose magnitude
        // exceeds that canvas dimension is clamped, keeping its sign; with a width of 100, b =
        // -150 becomes -100.
        if (rect.b() > width || rect.a() > height) {
            val newB = if (Math.abs(b) > width) Math.signum(b) * width else b
            val newD = if (Math.abs(d) > height) Math.signum(d) * height else d
            val newC = if (Math.abs(c) > width) Math.signum(c) * width else c
            val newA = if (Math.abs(a) > height) Math.signum(a) * height else a
            clip = ce3(newB, newD, newC, newA)
        }
        val left = clip.b.toFloat()
        val top = clip.d.toFloat()
        // b() and a() act as width and height here, since right is left plus b() and bottom is top
        // plus a().
        val clipWidth = clip.b().toFloat()
        val clipHeight = clip.a().toFloat()
        val sdk = Build.VERSION.SDK_INT
        val canvas = canvasHolder.b as Canvas
        if (sdk >= 26) {
            unnamed.l.p(canvas, left, top, clipWidth + left, clipHeight + top)
        } else {
            canvas.clipRect(left, top, clipWidth + left, top + clipHeight, Region.Op.DIFFERENCE)
        }
        canvasHolder.E(i)
        // Only the older path restores the clip, using REPLACE, to the whole canvas, so later
        // drawing is not clipped by the rectangle.
        if (Build.VERSION.SDK_INT < 26) {
            val restored = canvasHolder.b as Canvas
            restored.clipRect(
                0.0f,
                0.0f,
                restored.width.toFloat(),
                (canvasHolder.b as Canvas).height.toFloat(),
                Region.Op.REPLACE
            )
        }
    }

    // Removes a finished call under the lock, asserting that it was running, and then runs o0
    // outside that lock so waiting calls can take the freed slot.
    fun V(deque: ArrayDeque<*>, call: Any?) {
        synchronized(this) {
            if (!(deque as ArrayDeque<Any?>).remove(call)) {
                throw AssertionError("Call wasn't in-flight!")
            }
        }
        o0()
    }

    // Decrements the call's counter that o0 increments when it starts the call, then removes the
    // call from the running queue.
    fun W(call: nb3) {
        call.b.decrementAndGet()
        V(pending as ArrayDeque<*>, call)
    }

    fun X(z: z60, list: List<*>): qp2 = (extra as rc2).invoke(mu2(z, list)) as qp2

    // TaggedHolder line 950, in: class TaggedHolder : k52, vy3, i52, j52, uu4, uq4, s60
    override fun d0(value: c70) {
        (store as ArrayList<Any?>).add(iz1(gz1(value)))
    }

    // TaggedHolder line 1084, in: class TaggedHolder : k52, vy3, i52, j52, uu4, uq4, s60
    override fun m(a: kr2, mapKey: c70) {
        (owner as ge).m(a, mapKey)
    }

    // True when store equals jp or any holder up the owner chain matches; a null owner ends the
    // search with false.
    fun m0(jp: jp0): Boolean {
        if (!(store as jp0).equals(jp)) {
            val parent = owner as TaggedHolder?
            if (if (parent != null) !parent.m0(jp) else true) {
                return false
            }
        }
        return true
    }

    override fun n(a: kr2): j52? = (owner as ge).n(a)

    // Used with p0 and q0: callers record this length before adding text, then apply spans from
    // that point to the current end.
    fun n0(): Int = (pending as bx3).a.length

    override fun o(
        mapKey: kr2,
        innerClassType: z60,
        name: kr2,
    ) {
        (owner as ge).o(mapKey, innerClassType, name)
    }

    // Moves waiting calls from store to running in pending, up to 64 running, and starts each one
    // on the executor.
    fun o0() {
        val executableCalls = ArrayList<nb3>()
        synchronized(this) {
            val iterator = (store as ArrayDeque<nb3>).iterator()
            while (iterator.hasNext()) {
                val call = iterator.next()
                if ((pending as ArrayDeque<nb3>).size >= 64) {
                    break
                }
                // Calls whose counter is already 5 or more stay queued; the others are counted,
                // unlinked and started.
                if (call.b.get() < 5) {
                    iterator.remove()
                    call.b.incrementAndGet()
                    executableCalls.add(call)
                    (pending as ArrayDeque<nb3>).add(call)
                }
            }
            synchronized(this) {
                (pending as ArrayDeque<*>).size
                (extra as ArrayDeque<*>).size
            }
        }
        val size = executableCalls.size
        for (i in 0 until size) {
            val call = executableCalls[i]
            val executor = synchronized(this) {
                // The thread pool is created on first use, with no core threads, no upper bound, a
                // 60-second keep-alive and a direct hand-off queue.
                if (owner as ThreadPoolExecutor? == null) {
                    val queue = SynchronousQueue<Runnable>()
                    val threadFactory = zn4(bo4.f + " Dispatcher", false)
                    owner = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, queue, threadFactory)
                }
                owner as ThreadPoolExecutor
            }
            val realCall = call.c
            try {
                try {
                    executor.execute(call)
                    // A call the executor accepts skips the finish step below; its own run is
                    // expected to call W.
                    continue
                } catch (e: RejectedExecutionException) {
                    // On rejection, the call is failed with an InterruptedIOException caused by
                    // the rejection, its callback is told, and W frees its slot.
                    val ioException = InterruptedIOException("executor rejected")
                    ioException.initCause(e)
                    realCall.i(ioException)
                    call.a.j(realCall, ioException)
                }
            } catch (e: Throwable) {
                // Any other throwable still frees the call's slot through W before being rethrown.
                realCall.a.a.W(call)
                throw e
            }
            realCall.a.a.W(call)
        }
    }

    fun p0(start: Int, spans: Any?) {
        val builder = pending as bx3
        bx3.c(builder, spans, start, builder.a.length)
    }

    // Applies the spans from the factory registered for the node's class, from start to the
    // current end; nodes with no factory get no spans.
    fun q0(node: cu2, start: Int) {
        val nodeClass = node.javaClass
        val visitor = owner as nl2
        val factory = visitor.g.x(nodeClass)
        if (factory != null) {
            p0(start, factory.a(visitor, store as sl2))
        }
    }

    override fun r(outerClassType: z60, key: kr2): i52? = (owner as ge).r(outerClassType, key)

    // Runs the block through w7 and returns COROUTINE_SUSPENDED if it suspends; otherwise returns
    // sl4.a, not the block's value.
    fun r0(priority: MutatePriority, block: u51, continuation: gf0): Any? {
        val result = pm2.m(w7(this, priority, block, null, 7), continuation)
        if (result === dh0.COROUTINE_SUSPENDED) {
            return result
        }
        return sl4.a
    }

    // Casts the value to String, so any other value throws; then sets target.l to the store item
    // at pending's index c and calls x() on extra.
    override fun s(annotationInstance: Any?, holder: Boolean) {
        annotationInstance as String
        val target = owner as p71 as r71
        val item = (store as List<*>)[(pending as tu4).c] as dh1
        target.l = item
        (extra as ys0).x()
    }

    // A handler registered for the node's exact class replaces the default walk; subclasses do not
    // match it.
    fun s0(node: cu2) {
        val handler = (extra as Map<*, *>)[node.javaClass] as ul2?
        if (handler != null) {
            handler.a(this, node)
            return
        }
        t0(node)
    }

    // Reads the next sibling before visiting, so a visit that changes the child's e link does not
    // change where the walk goes.
    fun t0(node: cu2) {
        var child = node.b
        while (child != null) {
            val next = child.e
            child.a(this)
            child = next
        }
    }

    // TaggedHolder line 1269, in: class TaggedHolder : k52, vy3, i52, j52, uu4, uq4, s60
    fun u0(index: Int, z: z60, je: je3): ge {
        // The list key is the name plus "@" plus the index; name "x" with index 2 gives "x@2", and
        // that key's list is created once and reused.
        val name = owner as un2
        val indexedName = un2(name.a + "@" + index)
        val holder = extra as i1
        val arguments = holder.c as HashMap<Any?, Any?>
        var list = arguments[indexedName] as MutableList<Any?>?
        if (list == null) {
            list = ArrayList()
            arguments[indexedName] = list
        }
        return (holder.b as l93).s(z, je, list)
    }

    override fun v(value: kr2, v: Any?) {
        (owner as ge).v(value, v)
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    override fun w(associatedData: ByteArray, header: ByteBuffer) {
        // The header must have exactly e() bytes left and its first byte must equal e(); then the
        // salt and a 7-byte nonce prefix follow.
        if (header.remaining() != (extra as ja).e()) {
            throw InvalidAlgorithmParameterException("Invalid header length")
        }
        if (header.get().toInt() != (extra as ja).e()) {
            throw GeneralSecurityException("Invalid ciphertext")
        }
        pending = ByteArray(7)
        val salt = ByteArray((extra as ja).a)
        header.get(salt)
        header.get(pending as ByteArray)
        val streaming = extra as ja
        // The segment key is derived by pm2.l from the stored key material, salt and associated
        // data, so each header yields its own key and cipher for G to use.
        val keyBytes = pm2.l(streaming.d, streaming.e, salt, associatedData, streaming.a)
        owner = SecretKeySpec(keyBytes, "AES")
        store = sv0.b.a.a("AES/GCM/NoPadding") as Cipher
    }
}
