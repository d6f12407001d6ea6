/*
 * Turns a redirect request, carried in an Intent or given directly as a RedirectPacket, into one
 * navigation step or one external launch. handleIntent checks the intent's action and extracts the
 * packet, then routePacket switches on the packet's RedirectType and calls the HomeTabNavigator
 * held since construction. Most destinations get no arguments, and a few get a Bundle built from
 * the packet's params. When the navigator is null, the navigation cases do nothing, but the
 * external URL and app update cases still run because they use the application from AppController.
 */
package app.redirect;

import android.content.Intent;
import android.os.Bundle;

import app.content.MonthInfoType;
import app.util.IntentsKt;

import classroom.ClassroomProgram;

import com.google.gson.Gson;

import in.vision.galaxyclasses.app.AppController;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import navigation.HomeTabNavigator;

public final class RedirectHandler {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * May be null; every navigation branch checks it and skips the call when it is.
     */
    private final HomeTabNavigator navigator;

    public RedirectHandler(HomeTabNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Precondition: the action must equal "redirect" exactly and the "packet" extra must hold a
     * RedirectPacket, or a plain Exception is thrown and nothing is routed. Intrinsics.areEqual is
     * null-safe, so an intent with no action also fails the check.
     */
    public final void handleIntent(Intent intent) throws Exception {
        if (!Intrinsics.areEqual(intent.getAction(),"redirect")) {
            throw new Exception("It is not a redirection intent");
        } else {
            RedirectPacket rdrPacket = (RedirectPacket) intent.getParcelableExtra("packet");
            if (rdrPacket == null) {
                throw new Exception("No redirection packet was found in the intent");
            } else {
                this.routePacket(rdrPacket);
            }
        }
    }

    public final void routePacket(RedirectPacket packet) {
        // Returns silently when the type string is missing or matches no enum value, because
        // RedirectPacket catches the lookup error and returns null. Each call to getRedirectType
        // repeats the lookup.
        if (packet.getRedirectType() == null) {
            return;
        }

        // the navigate masks mark which trailing arguments take their default values
        switch (packet.getRedirectType()) {
            case HOME: {
                HomeTabNavigator nav = this.navigator;
                if (nav == null) {
                    break;
                }

                nav.navigate(HomeTabNavigator.Destination.HOME, null, null);
                break;
            }
            case ALL_INDIA_RADIO: {
                HomeTabNavigator nav = this.navigator;
                if (nav == null) {
                    break;
                }

                nav.navigate(HomeTabNavigator.Destination.ALL_INDIA_RADIO, null, null);
                break;
            }
            case CURRENT_AFFAIRS_LIST: {
                // Both month and year must be present to open a single month's list; otherwise the
                // month overview opens. For example, params {"month":"3","year":"2021"} give a
                // bundle with month=3, year=2021 and the CURRENT_AFFAIRS type string, and open
                // CA_LIST. Params with only a month open CA_MONTHS_LIST.
                HashMap<String, Object> params = packet.getParamsMap();
                Object month = null;
                Object year = null;
                if (params != null) {
                    month = params.get("month");
                    year = params.get("year");
                }

                HomeTabNavigator nav = null;

                if (month != null && year != null) {
                    Bundle bundle = new Bundle();

                    // Values go through toString and Integer.parseInt, so each must print as a
                    // plain integer; anything else throws a NumberFormatException out of
                    // routePacket, since nothing here catches it.
                    bundle.putInt("month",Integer.parseInt(month.toString()));
                    bundle.putInt("year",Integer.parseInt(year.toString()));
                    bundle.putString("type", MonthInfoType.CURRENT_AFFAIRS.getType());
                    nav = this.navigator;
                    if (nav != null) {
                        nav.navigate(HomeTabNavigator.Destination.CA_LIST, bundle, null);
                    }

                } else {
                    nav = this.navigator;
                    if (nav == null) {
                        ;
                    } else {
                        nav.navigate(HomeTabNavigator.Destination.CA_MONTHS_LIST, null, null);
                    }
                }
                break;
            }
            case GK_UPDATE_LIST: {
                // Same shape as the current-affairs case, but with GK_UPDATES as the bundle type
                // and GK_LIST or GK_MONTHS_LIST as the target.
                HashMap<String, Object> params = packet.getParamsMap();
                Object month = null;
                Object year = null;


                if (params != null) {
                    month = params.get("month");
                    year = params.get("year");
                }

                HomeTabNavigator nav = null;

                if (month != null && year != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("month", Integer.parseInt(month.toString()));
                    bundle.putInt("year", Integer.parseInt(year.toString()));
                    bundle.putString("type", MonthInfoType.GK_UPDATES.getType());
                    nav = this.navigator;
                    if (nav != null) {
                        nav.navigate(HomeTabNavigator.Destination.GK_LIST, bundle, null);
                    }

                } else {
                    nav = this.navigator;
                    if (nav == null) {
                        ;
                    } else {
                        nav.navigate(HomeTabNavigator.Destination.GK_MONTHS_LIST, null, null);
                    }
                }
                break;
            }
            case JOB_ALERT_LIST: {
                HomeTabNavigator nav = this.navigator;
                if (nav == null) {
                    ;
                } else {
                    nav.navigate(HomeTabNavigator.Destination.JOBS_LIST, null, null);
                }
                break;
            }
            case VIDEO_TAB: {
                HomeTabNavigator nav = this.navigator;
                if (nav == null) {
                    ;
                } else {
                    nav.navigate(HomeTabNavigator.Destination.VIDEOS_TAB, null, null);
                }
                break;
            }
            case SIGNUP_FREE_TESTS_TEST_TAB: {
                HomeTabNavigator nav = this.navigator;
                if (nav == null) {
                    ;
                } else {
                    nav.navigate(HomeTabNavigator.Destination.TEST_TAB, null, null);
                }
                break;
            }
            case QUIZ_LIST: {
                HomeTabNavigator nav = this.navigator;
                if (nav == null) {
                    ;
                } else {
                    nav.navigate(HomeTabNavigator.Destination.QUIZ_LIST, null, null);
                }
                break;
            }
            case UPDATE_PROFILE: {
                HomeTabNavigator nav = this.navigator;
                if (nav == null) {
                    ;
                } else {
                    nav.navigate(HomeTabNavigator.Destination.PROFILE, null, null);
                }
                break;
            }
            case CONTACT_US: {
                HomeTabNavigator nav = this.navigator;
                if (nav == null) {
                    ;
                } else {
                    nav.navigate(HomeTabNavigator.Destination.CONTACT_US, null, null);
                }
                break;
            }
            case EXTERNAL_URL: {
                // Opens the "url" param through the application rather than the navigator, so it
                // runs even with a null navigator. A missing params map or url key does nothing,
                // and a url value that is not a String fails the cast with a ClassCastException.
                HashMap<String, Object> params = packet.getParamsMap();
                if (params == null) {
                    ;
                } else {
                    Object url = params.get("url");
                    if (url == null) {
                        ;
                    } else {
                        IntentsKt.openUrl(AppController.appComponent.getApplication(), (String) url);
                    }
                }
                break;
            }
            case APP_UPDATE:
                // Opens the store listing for this app's own package name, taken from the
                // application instance.
                IntentsKt.openPlayStore(AppController.appComponent.getApplication(), AppController.appComponent.getApplication().getPackageName());
                break;
            case CLASSROOM: {
                // Reads the raw params text rather than getParamsMap, because it is deserialised
                // straight into ClassroomProgram.
                String getParamsNC = packet.getParams();
                if (getParamsNC != null) {
                    String rawParams = getParamsNC;
                    // Blank text or the literal "{}" skips parsing and drops to the package list
                    // below; for example, params "{}" open CLASSROOM_PACKAGES.
                    if (!StringsKt.isBlank(getParamsNC) && !Intrinsics.areEqual(rawParams,"{}") ) {
                        try {
                            // Any exception thrown while parsing or building the bundle is
                            // printed, and control then falls through to the package list.
                            ClassroomProgram pkg = (ClassroomProgram) (new Gson()).fromJson(rawParams, ClassroomProgram.class);

                            // A programId of 0 counts as no program chosen, so control reaches the
                            // package list in that case too.
                            if (pkg.getProgramId() != 0) {
                                HomeTabNavigator nav = this.navigator;
                                if (nav == null) {
                                    ;
                                } else {
                                    HomeTabNavigator.Destination dest = HomeTabNavigator.Destination.CLASSROOM;
                                    Bundle bundle = new Bundle();

                                    bundle.putParcelable("package",pkg);
                                    // The "video" entry is added only for a program that is not
                                    // live and has class info.
                                    if (!pkg.isLive() && pkg.getClassInfo() != null) {
                                        bundle.putParcelable("video", pkg.getClassInfo());
                                    }

                                    Unit unit = Unit.INSTANCE;
                                    nav.navigate(dest, bundle, null);
                                }
                                // This break skips the fallback even when the navigator is null,
                                // so a packet with a valid program id never opens the package
                                // list.
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Fallback reached for null, blank, "{}", unparsable or zero-id params.
                HomeTabNavigator nav = this.navigator;
                if (nav == null) {
                    ;
                } else {
                    nav.navigate(HomeTabNavigator.Destination.CLASSROOM_PACKAGES, null, null);
                }
                break;
            }
            case INFOGRAPHICS: {
                HomeTabNavigator nav = this.navigator;
                if (nav == null) {
                    ;
                } else {
                    nav.navigate(HomeTabNavigator.Destination.INFOGRAPHICS, null, null);
                }
                break;
            }
            case MCQ_CURRENT_AFFAIR: {
                HomeTabNavigator nav = this.navigator;
                if (nav == null) {
                    ;
                } else {
                    nav.navigate(HomeTabNavigator.Destination.MCQ_CURRENT_AFFAIR, null, null);
                }
                break;
            }
            case PDF_RESOURCES: {
                HomeTabNavigator nav = this.navigator;
                if (nav == null) {
                    ;
                } else {
                    nav.navigate(HomeTabNavigator.Destination.PDF_RESOURCES, null, null);
                }
            }
        }
    }

    /**
     * Declares no members; it exists only as the static instance created above.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker){
            this();
        };
    }
}
