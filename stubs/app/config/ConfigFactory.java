// Stand-in for a renamed library interface: the members app/media/ObjectHolder use.
package app.config;

public interface ConfigFactory {
  datasource.FragmentHostState createFactory(datasource.SdkStartupBlock requester);
  app.ui.data.UiConfigHolder buildConfig();
}
