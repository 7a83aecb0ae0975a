package unnamed;

import android.content.Context;

import com.miberen.germany.R;

import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The sign of a turn instruction. Routes store it by ordinal, so the order stays fixed.
 */
public enum Maneuver {
    Undefined,
    Continue,
    KeepLeft,
    KeepRight,
    TurnSlightLeft,
    TurnSlightRight,
    TurnLeft,
    TurnRight,
    TurnSharpLeft,
    TurnSharpRight,
    UTurn,
    UTurnRight,
    UseRoundabout,
    UseRoundaboutLeft,
    OffRoute,
    Finish;

    public static final EnumEntries<Maneuver> ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final List<Maneuver> VALUES_LIST = ENTRIES;

    /**
     * The spoken description of this maneuver, or null when it has none.
     */
    public String describe(Context context) {
        String text = context.getResources().getStringArray(R.array.maneuver_descriptions)[ordinal()];
        return text.isEmpty() ? null : text;
    }
}
