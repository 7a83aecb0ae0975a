package unnamed

/** A source whose values DelegateHolder (kind 11) caches by key. */
interface KeyedSource
