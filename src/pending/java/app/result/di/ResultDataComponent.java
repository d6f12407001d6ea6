package app.result.di;

import contract.HomeTabNavigator;

/**
 * Component that hands out the navigator for the result screens.
 */
public interface ResultDataComponent {
  HomeTabNavigator getResult();
}
