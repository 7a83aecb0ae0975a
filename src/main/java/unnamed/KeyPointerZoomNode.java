/*
 * A Compose modifier node that turns key presses and Alt plus scroll-wheel input into zoom steps
 * and pans. The key and pointer callbacks each build a ZoomEvent and pass it to handleZoomEvent.
 * That method sends a zoom factor with a focus position to zoomAction, and an arrow pan as a
 * packed DpOffset to offsetAction. Arrow pans happen only while isEnabledProvider returns true,
 * but zoom steps are not gated by it. All three callbacks are created in the constructor and
 * receive this node.
 */
package unnamed;

import android.view.KeyEvent;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;
import androidx.compose.ui.input.key.KeyInputModifierNode;
import androidx.compose.ui.input.pointer.PointerEvent;
import androidx.compose.ui.input.pointer.PointerEventPass;
import androidx.compose.ui.input.pointer.PointerEventType;
import androidx.compose.ui.input.pointer.PointerEvent_androidKt;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.node.PointerInputModifierNode;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpOffset;

import java.util.List;

public final class KeyPointerZoomNode extends Modifier.Node implements KeyInputModifierNode, PointerInputModifierNode {
   /**
    * Invoked with the zoom factor and a boxed Offset to zoom around.
    */
   public final ZoomAction zoomAction;
   /**
    * Invoked with no arguments, and its result is cast to Boolean; a non-Boolean result throws
    * ClassCastException when an arrow key is handled.
    */
   public final IndexedFunction isEnabledProvider;
   /**
    * Invoked with a boxed DpOffset for each arrow-key pan.
    */
   public final TaskDispatcher offsetAction;
   /**
    * Its zoomTarget must be a non-null ZoomTarget, since both input paths cast it and call
    * getClass() before building an event.
    */
   public ZoomConfig config;
   public AnimationState zoomState;

   /**
    * getClass() on each argument makes a null fail right here with NullPointerException rather
    * than later inside a callback.
    */
   public KeyPointerZoomNode(Animatable1 animation, ZoomConfig config) {
      super();
      animation.getClass();
      config.getClass();
      this.zoomState = animation;
      this.config = config;
      this.isEnabledProvider = new IndexedFunction(this, 9);
      this.zoomAction = new ZoomAction(this);
      this.offsetAction = new TaskDispatcher(this, 3);
   }

   /**
    * Direction ordinal 0 scales by 1 + levelOfDetail and ordinal 1 by 1 / (1 + levelOfDetail); e.g.
    * 0.3 gives 1.3 or about 0.77. The zoom-out factor stays positive for any non-negative levelOfDetail.
    */
   public final void handleZoomEvent(ZoomEvent event) {
      if (event instanceof ZoomStepEvent) {
         ZoomStepEvent stepEvent = (ZoomStepEvent) event;
         long position = stepEvent.position;
         float levelOfDetail = stepEvent.levelOfDetail;
         int ordinal = stepEvent.direction.ordinal();
         if (ordinal == 0) {
            this.zoomAction.invoke(levelOfDetail + 1.0F, Offset.box_impl(position));
            return;
         }
         if (ordinal == 1) {
            this.zoomAction.invoke(1.0F / (1.0F + levelOfDetail), Offset.box_impl(position));
            return;
         }
      } else if (event instanceof ArrowKeyEvent && (Boolean) this.isEnabledProvider.invoke()) {
         ArrowKeyEvent arrowEvent = (ArrowKeyEvent) event;
         float offset = arrowEvent.offset;
         int ordinal = arrowEvent.direction.ordinal();
         float x;
         float y;
         // Ordinal 0 pans +offset on y, 1 pans -offset on y, 2 pans +offset on x and 3 pans
         // -offset on x; any other ordinal goes to Util.throwUnsupported.
         if (ordinal == 0) {
            x = Dp.constructor_impl(0.0F);
            y = offset;
         } else if (ordinal == 1) {
            x = Dp.constructor_impl(0.0F);
            y = Dp.constructor_impl(-offset);
         } else if (ordinal == 2) {
            x = offset;
            y = Dp.constructor_impl(0.0F);
         } else if (ordinal == 3) {
            x = Dp.constructor_impl(-offset);
            y = Dp.constructor_impl(0.0F);
         } else {
            Util.throwUnsupported();
            return;
         }

         // DpOffset keeps x in the high and y in the low 32 bits
         long packed = (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
         this.offsetAction.invoke(DpOffset.box_impl(DpOffset.constructor_impl(packed)));
      }

   }

   /**
    * The node keeps no per-gesture pointer state, so a cancellation has nothing to reset.
    */
   @Override
   public final void onCancelPointerInput() {
   }

   /**
    * Only key-down events are handled. The checks run in a fixed order: ZoomIn key, Ctrl plus
    * Equals, ZoomOut key, Ctrl plus Minus, then the four arrow keys, and the first match wins. The
    * method returns true only when an event was built and handled, so every other key, and every
    * key-up, is left for other handlers.
    */
   @Override
   public final boolean onKeyEvent_ZmokQxo(KeyEvent event) {
      event.getClass();
      if (KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(event), KeyEventType.Companion.getKeyDown_CS__XNY())) {
         ((ZoomTarget) this.config.zoomTarget).getClass();
         long key = KeyEvent_androidKt.getKey_ZmokQxo(event);
         Key.Companion keys = Key.Companion;
         ZoomEvent zoomEvent = null;
         if (Key.equals_impl0(key, keys.getZoomIn_EK5gGoQ())) {
            zoomEvent = new ZoomStepEvent(Direction.In);
         } else {
            // Equals without Ctrl leaves zoomEvent null, so the zoom-out and arrow checks below
            // still run for it.
            boolean isEqualsKey = Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event), keys.getEquals_EK5gGoQ());
            CoordFormat2 defaults = KeyZoomDefaults.INSTANCE;
            if (isEqualsKey) {
               defaults.getClass();
               // Ctrl + "=" zooms in
               if (KeyEvent_androidKt.isCtrlPressed_ZmokQxo(event)) {
                  zoomEvent = new ZoomStepEvent(Direction.In);
               }
            }

            if (zoomEvent == null) {
               if (Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event), keys.getZoomOut_EK5gGoQ())) {
                  zoomEvent = new ZoomStepEvent(Direction.Out);
               } else {
                  // Ctrl + "-" zooms out
                  boolean isCtrlMinus = false;
                  if (Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event), keys.getMinus_EK5gGoQ())) {
                     defaults.getClass();
                     isCtrlMinus = KeyEvent_androidKt.isCtrlPressed_ZmokQxo(event);
                  }

                  if (isCtrlMinus) {
                     zoomEvent = new ZoomStepEvent(Direction.Out);
                  } else {
                     long arrowKey = KeyEvent_androidKt.getKey_ZmokQxo(event);
                     ArrowDirection direction;
                     if (Key.equals_impl0(arrowKey, keys.getDirectionUp_EK5gGoQ())) {
                        direction = ArrowDirection.Up;
                     } else if (Key.equals_impl0(arrowKey, keys.getDirectionDown_EK5gGoQ())) {
                        direction = ArrowDirection.Down;
                     } else if (Key.equals_impl0(arrowKey, keys.getDirectionLeft_EK5gGoQ())) {
                        direction = ArrowDirection.Left;
                     } else if (Key.equals_impl0(arrowKey, keys.getDirectionRight_EK5gGoQ())) {
                        direction = ArrowDirection.Right;
                     } else {
                        direction = null;
                     }

                     // The step is ZoomSteps.arrowKeyStep in Dp, multiplied by ten while Alt is
                     // held; a step of 4 becomes 40, for example.
                     if (direction != null) {
                        ZoomEvent.Companion.getClass();
                        // Alt moves ten steps at once
                        float step = Dp.constructor_impl(ZoomSteps.arrowKeyStep
                              * (KeyEvent_androidKt.isAltPressed_ZmokQxo(event) ? 10.0F : 1.0F));
                        zoomEvent = new ArrowKeyEvent(direction, step);
                     }
                  }
               }
            }
         }

         if (zoomEvent != null) {
            this.handleZoomEvent(zoomEvent);
         }

         if (zoomEvent != null) {
            return true;
         }
      }

      return false;
   }

   /**
    * Acts only on scroll events in the Main pass. The first unconsumed change triggers a single
    * decision for the whole event. With Alt held and a nonzero summed vertical scroll, it builds a
    * zoom step, consumes every change and zooms; otherwise it returns without consuming anything.
    * If all changes are already consumed, nothing happens.
    */
   @Override
   public final void onPointerEvent_H0pRuoY(PointerEvent pointerEvent, PointerEventPass pass, long bounds) {
      pointerEvent.getClass();
      pass.getClass();
      if (PointerEventType.equals_impl0(pointerEvent.getType_7fucELk(), PointerEventType.Companion.getScroll_7fucELk()) && pass == PointerEventPass.Main) {
         List<PointerInputChange> changes = pointerEvent.getChanges();
         int size = changes.size();
         for (int i = 0; i < size; i++) {
            if (!changes.get(i).isConsumed()) {
               ((ZoomTarget) this.config.zoomTarget).getClass();
               KeyZoomDefaults.INSTANCE.getClass();
               ZoomStepEvent zoomEvent = null;
               // Alt + scroll wheel zooms around the pointer position
               if (PointerEvent_androidKt.isAltPressed_5xRPYO0(pointerEvent.getKeyboardModifiers_k7X9c1A())) {
                  List<PointerInputChange> scrollChanges = pointerEvent.getChanges();
                  long scrollDelta = Offset.Companion.getZero_F1C5BW0();
                  int scrollCount = scrollChanges.size();
                  for (int j = 0; j < scrollCount; j++) {
                     scrollDelta = Offset.plus_MK_Hz9U(scrollDelta, scrollChanges.get(j).getScrollDelta_F1C5BW0());
                  }

                  // The low 32 bits of the packed Offset hold y. The sum covers all changes, so
                  // two changes scrolling 1 each give 2. Negative y zooms in and positive y zooms
                  // out.
                  float scrollY = Float.intBitsToFloat((int) (scrollDelta & 0xffffffffL));
                  if (scrollY != 0.0F) {
                     Direction direction = scrollY < 0.0F ? Direction.In : Direction.Out;
                     if (!PointerEventType.equals_impl0(pointerEvent.getType_7fucELk(), PointerEventType.Companion.getScroll_7fucELk())) {
                        StateChecks.throwIllegalStateException("Check failed.");
                        return;
                     }

                     // The focus is the mean position of all changes: pointers at (0,0) and
                     // (100,50) give (50,25).
                     long positionSum = Offset.Companion.getZero_F1C5BW0();
                     List<PointerInputChange> positionChanges = pointerEvent.getChanges();
                     int positionCount = positionChanges.size();
                     float count = 0.0F;
                     for (int j = 0; j < positionCount; j++) {
                        positionSum = Offset.plus_MK_Hz9U(positionSum, positionChanges.get(j).getPosition_F1C5BW0());
                        count += 1.0F;
                     }

                     long position = count == 0.0F ? Offset.Companion.getUnspecified_F1C5BW0()
                           : Offset.div_tuRUvjQ(positionSum, count);
                     // A y of 3 gives a levelOfDetail of 0.3, that is a 1.3 factor in or about 0.77 out.
                     float levelOfDetail = Math.abs(scrollY) * 0.1F;
                     zoomEvent = new ZoomStepEvent(direction, levelOfDetail, position);
                  }
               }

               // Every change is marked consumed before zooming, so handlers that check isConsumed
               // skip this scroll.
               if (zoomEvent != null) {
                  List<PointerInputChange> consumedChanges = pointerEvent.getChanges();
                  int consumedCount = consumedChanges.size();
                  for (int j = 0; j < consumedCount; j++) {
                     consumedChanges.get(j).consume();
                  }

                  this.handleZoomEvent(zoomEvent);
                  return;
               }

               return;
            }
         }
      }

   }

   /**
    * Returning false leaves every key unhandled at this stage, so it still reaches
    * onKeyEvent_ZmokQxo.
    */
   @Override
   public final boolean onPreKeyEvent_ZmokQxo(KeyEvent event) {
      event.getClass();
      return false;
   }
}
