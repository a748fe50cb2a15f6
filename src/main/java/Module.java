import com.google.inject.AbstractModule;

/**
 * Modulo raiz que Play carga al arrancar.
 */
public class Module extends AbstractModule {

    @Override
    protected void configure() {
        bind(Inicio.class).asEagerSingleton();
    }
}
