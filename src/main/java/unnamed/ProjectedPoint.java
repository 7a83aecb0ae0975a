package unnamed;

import java.text.DecimalFormat;

/**
 * A UTM position: zone number, latitude band letter, easting and northing in meters. toString
 * writes zone and band, easting and northing joined by separator, e.g. "32U 500000 5400000".
 */
public class ProjectedPoint {
    public int zone;
    public String band = "";
    public double easting;
    public double northing;
    public String separator = " ";
    public RoundMode roundMode = RoundMode.Floor;
    public final DecimalFormat zoneFormat = new DecimalFormat("0");

    public double getEasting() {
        return this.easting;
    }

    public void setEasting(double easting) {
        this.easting = easting;
    }

    public double getNorthing() {
        return this.northing;
    }

    public void setNorthing(double northing) {
        this.northing = northing;
    }

    /**
     * The grid zone designation, e.g. "32U".
     */
    public String getZone() {
        return zoneLabel();
    }

    public String zoneLabel() {
        return this.zoneFormat.format((long) this.zone) + this.band;
    }

    public double round(double value) {
        return this.roundMode == RoundMode.Round ? Math.rint(value) : Math.floor(value);
    }

    public void copyFrom(ProjectedPoint other) {
        this.zone = other.zone;
        this.band = other.band;
        this.easting = other.easting;
        this.northing = other.northing;
    }

    public String toLabel() {
        return toString();
    }

    @Override
    public String toString() {
        return zoneLabel() + this.separator + (long) round(this.easting) + this.separator + (long) round(this.northing);
    }
}
