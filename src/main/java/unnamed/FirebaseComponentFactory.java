/*
 * One ComponentFactory class serves three Firebase components and picks the creation call by the
 * id given at construction.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

public final class FirebaseComponentFactory implements ComponentFactory {
   public final int id;

   public FirebaseComponentFactory(int id) {
      this.id = id;
   }

   @Override
   public final Object create(ComponentContainer container) {
      // Id 0 delegates to DefaultHeartBeatInfo, 1 to DefaultUserAgentPublisher, and every other
      // value, negatives included, to FirebaseInstallationsRegistrar.
      switch (this.id) {
      case 0:
         return DefaultHeartBeatInfo.c(container);
      case 1:
         return DefaultUserAgentPublisher.a(container);
      default:
         return FirebaseInstallationsRegistrar.a(container);
      }
   }
}
