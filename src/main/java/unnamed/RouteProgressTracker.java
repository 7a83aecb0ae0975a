/*
 * Follows progress along an ordered list of route points from successive location fixes. It keeps
 * a current target point and index, and moves on when a fix comes within 25 of the target, as
 * measured by geoCalc. When several fixes in a row move away from the target, it skips ahead to
 * the nearest later point. After each move updateRemainingLength recomputes the path length from
 * the new index, and reaching the final point sets completed.
 */
package unnamed;

import android.location.Location;

import com.miberen.mapapp.model.AGeoPoint;

import java.util.ArrayList;

public final class RouteProgressTracker {
   /**
    * Used for fix-to-point distances. Remaining length is measured with GeoConstants.calculator
    * instead.
    */
   public final GeoCalculator geoCalc;
   public boolean atLastPoint;
   public final ArrayList points;
   public int index;
   public Location lastLocation;
   public AGeoPoint currentPoint;
   /**
    * Tracks the distance trend toward the current target. It is null until the first fix that
    * misses the target, and it is reset to null on every advance, so each target starts a fresh
    * trend.
    */
   public ScaleLength deviation;
   public final double totalLength;
   public double remainingLength;
   public final int pointCount;
   public boolean completed;

   /**
    * Returns true when the fix is stored as the first one, finishes the route, or moves the
    * target. Fixes whose reported accuracy exceeds 150 metres are ignored, while fixes without any
    * accuracy are accepted. Once completed is set, every call returns false.
    */
   public final boolean advanceOnLocation(Location location) {
      if(!this.completed && (!location.hasAccuracy() || !(location.getAccuracy() > 150.0F))) {
         // The first accepted fix is only stored. No distance is measured and no target changes.
         if(this.lastLocation == null) {
            this.lastLocation = location;
            return true;
         }

         AGeoPoint target = this.currentPoint;
         // Throws NullPointerException if no current point is set.
         target.getClass();
         double latitude = location.getLatitude();
         double longitude = location.getLongitude();
         double distance = this.geoCalc.distance(target.latitude, target.longitude, latitude, longitude);
         this.lastLocation = location;
         if(distance <= 25.0) {
            // Inside range of the final point the route is complete, and all later calls return
            // false.
            if(this.atLastPoint) {
               this.completed = true;
               return true;
            }

            int current = this.index;
            int secondToLast = this.pointCount - 2;
            boolean advanced;
            // Reaching a target advances while the next index stays at most pointCount - 1; with
            // 5 points the last target is index 4.
            if(current <= secondToLast) {
               int next = current + 1;
               this.currentPoint = (AGeoPoint)this.points.get(next);
               this.index = next;
               this.deviation = null;
               if(next < secondToLast) {
                  AGeoPoint following = (AGeoPoint)this.points.get(current + 2);
               }

               this.updateRemainingLength();
               advanced = true;
            } else {
               advanced = false;
            }

            // Recomputed after every advance attempt so the next in-range fix on the final point
            // completes the route.
            this.atLastPoint = this.index == this.pointCount - 1;
            return advanced;
         }

         // Created lazily with lastDistance -1 to mean no reading yet.
         if(this.deviation == null) {
            ScaleLength tracker = new ScaleLength();
            tracker.lastDistance = -1.0;
            this.deviation = tracker;
         }

         ScaleLength deviation = this.deviation;
         double lastDistance = deviation.lastDistance;
         if(lastDistance == -1.0) {
            deviation.minDistance = distance;
            deviation.lastDistance = distance;
         } else {
            // A positive change means the fix got closer. Only changes over 10 update
            // lastDistance, so slow drift builds up until it crosses that threshold. For example,
            // last 100 and now 95 gives a change of 5 and nothing is recorded, but a later 88
            // gives 12 and sets trend 2.
            double change = lastDistance - distance;
            int config = Constants.CONFIG_VALUE;
            // trend 2: getting closer, trend 1: moving away
            if(change > 10.0) {
               // trendCount counts repeats of the same direction after the first move, and a
               // change of direction resets it to 0.
               if(deviation.trend == 2) {
                  ++deviation.trendCount;
               } else {
                  deviation.trend = 2;
                  deviation.trendCount = 0;
               }

               deviation.lastDistance = distance;
            } else if(change < -10.0) {
               if(deviation.trend == 1) {
                  ++deviation.trendCount;
               } else {
                  deviation.trend = 1;
                  deviation.trendCount = 0;
               }

               deviation.lastDistance = distance;
            }

            if(distance < deviation.minDistance) {
               deviation.minDistance = distance;
            }
         }

         // moving away from the target repeatedly: jump to the nearest point further along
         if(this.deviation.trend == 1 && this.deviation.trendCount >= 2) {
            double currentLatitude = location.getLatitude();
            double currentLongitude = location.getLongitude();
            // The starting value is larger than any expected distance, so the first candidate
            // always replaces it.
            double nearestDistance = 2.147483647E09;
            AGeoPoint nearest = null;

            // Only points after the current index are considered, so the target never moves
            // backwards.
            for(int i = this.index + 1; i < this.pointCount; ++i) {
               Object item = this.points.get(i);
               item.getClass();
               AGeoPoint candidate = (AGeoPoint)item;
               double candidateDistance = this.geoCalc.distance(candidate.latitude, candidate.longitude, currentLatitude, currentLongitude);
               if(candidateDistance < nearestDistance) {
                  nearestDistance = candidateDistance;
                  nearest = candidate;
               }
            }

            int nearestIndex;
            boolean advanced;
            // indexOf finds the first equal element. If the nearest point equals an earlier one,
            // the index check fails and no jump happens.
            if(nearest != null && (nearestIndex = this.points.indexOf(nearest)) > this.index) {
               this.currentPoint = nearest;
               this.index = nearestIndex;
               this.deviation = null;
               if(nearestIndex < this.pointCount - 2) {
                  AGeoPoint following = (AGeoPoint)this.points.get(nearestIndex + 1);
               }

               this.updateRemainingLength();
               advanced = true;
            } else {
               advanced = false;
            }

            this.atLastPoint = this.index == this.pointCount - 1;
            return advanced;
         }
      }

      // Reached for an inaccurate fix, a completed route, or a fix that neither hits the target
      // nor triggers a skip.
      return false;
   }

   /**
    * Sums the leg lengths from the current index to the end. With 5 points and index 3, only leg
    * 3→4 counts. Fewer than 2 points, or an index at or past the end, gives 0.
    */
   public final void updateRemainingLength() {
      GeoCalculator calculator = GeoConstants.calculator;
      int i = this.index;
      ArrayList points = this.points;
      double length = 0.0;
      if(points.size() >= 2) {
         int size = points.size();
         if(i < size) {
            Object first = points.get(i);
            first.getClass();
            AGeoPoint previous = (AGeoPoint)first;

            for(i = i + 1; i < size; ++i) {
               Object item = points.get(i);
               item.getClass();
               AGeoPoint point = (AGeoPoint)item;
               length += GeoConstants.calculator.distanceBetween(previous, point);
               previous = point;
            }
         }
      }

      this.remainingLength = length;
   }

   /**
    * The list must be non-empty, because get(0) throws otherwise. pointCount is fixed here, so
    * later changes to the list's size are not seen. Remaining length starts equal to the full path
    * length.
    */
   public RouteProgressTracker(ArrayList points) {
      this.points = points;
      this.pointCount = this.points.size();
      this.geoCalc = new GeoCalculator();
      this.index = 0;
      this.currentPoint = (AGeoPoint)this.points.get(0);
      Object last = this.points.get(this.points.size() - 1);
      last.getClass();
      AGeoPoint lastPoint = (AGeoPoint)last;
      GeoCalculator calculator = GeoConstants.calculator;
      double length = GeoConstants.pathLength(this.points);
      this.totalLength = length;
      this.remainingLength = this.totalLength;
   }
}
