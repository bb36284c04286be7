package app.repository;

/** The lock the repositories' singletons are created under. */
final class RepositoryLock {
    private RepositoryLock() {
    }
}
