/*
 * A mutable list item holding track metadata such as distance, times, segment, notes and selection
 * state, with public fields that callers set directly.
 */
package unnamed;

public final class GpsTrackPoint extends ListItem {
   public double distance;
   public int typeCode;
   public String activityType;
   public int segmentIndex;
   public String note;
   public String source;
   public boolean hasElevation;
   public SegmentType segmentType;
   public long startTime;
   public long endTime;
   public boolean hasTime;
   public String description;
   public boolean isSelected;
   public int pointCount;

   public GpsTrackPoint(long id, String name) {
      super(name, id, false);
      // Every new instance starts as a StartSegment, whichever constructor is used.
      this.segmentType = SegmentType.StartSegment;
   }

   public GpsTrackPoint(String name) {
      this(-1L, name);
   }
}
