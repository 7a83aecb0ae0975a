/*
 * Bounded LinkedBlockingDeque in which every insertion goes to the underlying head and the end
 * names for removal are swapped. add, addLast, offer, offerLast, put and putLast all insert at the
 * head. poll, pollFirst, remove, removeFirst, take and takeFirst take from the tail, and pollLast,
 * removeLast and takeLast take from the head. After offer(A) then offer(B) the deque holds B, A,
 * so poll returns A and pollLast returns B.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

public final class LifoBlockingDeque extends LinkedBlockingDeque {
    public LifoBlockingDeque(int size) {
        super(size);
    }

    @Override
    public boolean add(Object p0) {
        // On a full deque this returns false, where LinkedBlockingDeque.add would throw.
        return offerFirst(p0);
    }

    @Override
    public void addLast(Object element) {
        // When the deque is full the element is dropped silently, since the result of offerFirst
        // is discarded.
        offerFirst(element);
    }

    @Override
    public boolean offer(Object t) {
        return super.offerFirst(t);
    }

    @Override
    public boolean offerLast(Object element) {
        return super.offerFirst(element);
    }

    @Override
    public boolean offer(Object element, long t, TimeUnit timeUnit) throws InterruptedException {
        return super.offerFirst(element, t, timeUnit);
    }

    @Override
    public boolean offerLast(Object element, long t, TimeUnit timeUnit) throws InterruptedException {
        return super.offerFirst(element, t, timeUnit);
    }

    @Override
    public Object poll() {
        return super.pollLast();
    }

    @Override
    public Object pollFirst() {
        return super.pollLast();
    }

    @Override
    public Object pollLast() {
        return super.pollFirst();
    }

    @Override
    public void put(Object element) throws InterruptedException {
        super.putFirst(element);
    }

    @Override
    public void putLast(Object element) throws InterruptedException {
        super.putFirst(element);
    }

    @Override
    public Object remove() {
        return super.removeLast();
    }

    @Override
    public Object removeFirst() {
        return super.removeLast();
    }

    @Override
    public boolean removeIf(Predicate p) {
        // Loops over a snapshot, so removing while iterating is allowed. Each match removes one
        // occurrence, so every duplicate in the snapshot removes one copy.
        Iterator it = new ArrayList<>(this).iterator();
        boolean removed = false;

        while (it.hasNext()) {
            Object e = it.next();
            if (p.test(e)) {
                remove(e);
                removed = true;
            }
        }

        return removed;
    }

    @Override
    public Object removeLast() {
        return super.removeFirst();
    }

    @Override
    public Object take() throws InterruptedException {
        return super.takeLast();
    }

    @Override
    public Object takeFirst() throws InterruptedException {
        return super.takeLast();
    }

    @Override
    public Object takeLast() throws InterruptedException {
        return super.takeFirst();
    }
}
