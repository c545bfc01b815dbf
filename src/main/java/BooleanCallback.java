/**
 * Single-method callback that hands one boolean flag, named critical, to its implementer.
 */
interface BooleanCallback {
    void onChanged(boolean critical);
}
