package unnamed;

public final class DefaultFactoryProvider implements ComposeNodeFactory {
    public final BaseMapActivity activity;

    public DefaultFactoryProvider(BaseMapActivity baseMapActivity) {
        this.activity = baseMapActivity;
    }

    @Override // unnamed.ComposeNodeFactory
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
