package unnamed;

import com.miberen.mapapp.model.RouteInstruction;

/**
 * The next route point that carries an instruction, with that instruction.
 */
public final class RouteStep {
    public final RoutePoint point;
    public final RouteInstruction instruction;

    public RouteStep(RoutePoint point, RouteInstruction instruction) {
        this.point = point;
        this.instruction = instruction;
    }

    @Override
    public String toString() {
        return "RouteStep(point=" + point + ", instruction=" + instruction + ")";
    }
}
