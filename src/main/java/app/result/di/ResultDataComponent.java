/*
 * Declares a single accessor that hands out the home tab navigator.
 */
package app.result.di;

import navigation.HomeTabNavigator;

public interface ResultDataComponent {
  HomeTabNavigator getResult();
}
