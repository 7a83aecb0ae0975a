/*
 * A NodeParser whose behaviour is fixed by mode at construction. Mode 1 holds a LeafBlockNode and
 * any other mode holds a RootBlockNode. Mode 0 accepts every block, is always ready and continues
 * at the parser's current position. Other modes defer to the base class for accepts and isReady,
 * and return null from resolveValue. setText ignores its text.
 */
package unnamed;

public final class ModeSwitchedNode extends NodeParser {
   public final int mode;
   public final BlockNode state;

   public ModeSwitchedNode(int mode) {
      this.mode = mode;
      switch(mode) {
      case 1:
         this.state = (new LeafBlockNode());
         break;
      default:
         this.state = (new RootBlockNode());
      }

   }

   private final void discardText(CharSequence text) {
   }

   @Override
   public void setText(CharSequence text) {
   }

   @Override
   public boolean accepts(BlockNode op) {
      switch(this.mode) {
      case 0:
         return true;
      default:
         return super.accepts(op);
      }
   }

   @Override
   public final BlockNode getState() {
      // Each cast matches the node the constructor built for modes 0 and 1.
      switch(this.mode) {
      case 0:
         return (RootBlockNode)this.state;
      default:
         return (LeafBlockNode)this.state;
      }
   }

   @Override
   public boolean isReady() {
      switch(this.mode) {
      case 0:
         return true;
      default:
         return super.isReady();
      }
   }

   @Override
   public final ContinueResult resolveValue(ParserState state) {
      switch(this.mode) {
      case 0:
         // Mode 0 resumes at the parser's current position without consuming anything; other modes
         // give null.
         return ContinueResult.at(state.position);
      default:
         return null;
      }
   }
}
