package unnamed;

public abstract class DeclarationFactory {

    public static final Declaration create(Callback1 appDeclaration) {
        KotlinChecks.checkNotNullParameter(appDeclaration, "appDeclaration");
        return DeclarationRegistry.instance.get().create(appDeclaration);
    }
}
