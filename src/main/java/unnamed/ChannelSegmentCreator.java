/*
 * A two-argument function reference that builds the next channel segment. invoke turns the boxed
 * id into a long, casts the second argument to SegmentNode, and returns a new SegmentNode linked
 * to it that shares that segment's owner.
 */
package unnamed;

import java.util.Objects;

public final class ChannelSegmentCreator extends FunctionRefBase implements TwoArgFunction {
   /**
    * Shared instance with arity 2, whose name and signature text describe the createSegment
    * function it stands for.
    */
   public static final ChannelSegmentCreator CREATE_SEGMENT = new ChannelSegmentCreator(2, ChannelSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

   public ChannelSegmentCreator(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object id, Object previous) {
      long segmentId = ((Number)id).longValue();
      SegmentNode previousSegment = (SegmentNode)previous;
      SegmentNode defaultSegment = ChannelSegments.DEFAULT_SEGMENT;
      // Throws NullPointerException when the previous segment, or its owner, is null.
      return new SegmentNode(segmentId, previousSegment, Objects.requireNonNull(previousSegment.owner), 0);
   }
}
