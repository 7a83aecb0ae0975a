package unnamed;

public interface ItemSource {

    /**
     * The return type is Object, so callers must cast the resolved value.
     */
    Object resolve(ff0 continuation);

}
