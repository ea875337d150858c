package app.dispatch;

final class TaskMode implements TaskContext {
    private final int mode;

    public TaskMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int mode() {
        return this.mode;
    }

    @Override
    public void afterTask() {
    }
}
