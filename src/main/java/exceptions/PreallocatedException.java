package exceptions;

public final class PreallocatedException extends BaseException {

    private static final PreallocatedException INSTANCE;

    static {
        INSTANCE = new PreallocatedException();
        // Gives the shared instance an explicit empty trace, since fillInStackTrace never records
        // one.
        INSTANCE.setStackTrace(BaseException.EMPTY_STACK_TRACE);
    }

    private PreallocatedException() {
    }

    // Test runs get a fresh instance; otherwise the shared one is reused.
    public static PreallocatedException getInstance() {
        if (BaseException.IN_TEST_RUN)
            return new PreallocatedException();
        return INSTANCE;
    }

}
