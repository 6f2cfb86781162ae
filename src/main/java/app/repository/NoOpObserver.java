package app.repository;

/**
 * A single shared instance with no state.
 */
public final class NoOpObserver implements hm.m_2 {
    public static final NoOpObserver INSTANCE = new NoOpObserver();

    @Override
    public final void b(hm.n_2 observer) {
        hm.j_2.o(Boolean.FALSE);
    }
}
