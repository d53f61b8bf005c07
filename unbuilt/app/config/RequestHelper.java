/*
 * Adds one screen destination to a route graph builder, as the defaulting variant of a call with
 * several optional parameters. Parameters whose mask bit is set are first replaced by defaults.
 * Then the ScreenNavigator is looked up in the builder's registry, a destination is created for
 * the route and content, the named arguments and four transition functions are attached, and the
 * built result is appended to the builder's destination list.
 */
package app.config;

import app.collections.EmptyListHolder;
import app.routing.NamedArgument;
import app.routing.NavigatorRegistry;
import app.routing.RouteGraphBuilder;
import app.routing.compose.ScreenDestinationBuilder;
import app.routing.compose.ScreenNavigator;
import app.ui.ContentLambda;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class RequestHelper {
    // Each set bit of defaultMask marks an argument that takes its default value.
    public static void enqueueRequest$default(RouteGraphBuilder builder, String route, List arguments, Function1 enter, Function1 exit, Function1 popEnter, Function1 popExit, ContentLambda content, int defaultMask) {
        // Bit 2 replaces the arguments with a shared empty list; bits 1 and 4 are never tested, so
        // route and content are always used as passed.
        if ((defaultMask & 2) != 0) {
            arguments = EmptyListHolder.INSTANCE;
        }
        // Bits 8 and 16 clear the enter and exit transitions to null.
        Function1 enterTransition = (defaultMask & 8) != 0 ? null : enter;
        Function1 exitTransition = (defaultMask & 16) != 0 ? null : exit;
        // Pop transitions fall back to the values already resolved above, so the order matters:
        // with mask 8|32, enter becomes null and pop-enter copies that null.
        Function1 popEnterTransition = (defaultMask & 32) != 0 ? enterTransition : popEnter;
        Function1 popExitTransition = (defaultMask & 64) != 0 ? exitTransition : popExit;
        NavigatorRegistry registry = builder.navigators;
        registry.getClass();
        ScreenNavigator navigator = (ScreenNavigator) registry.getNavigator(KotlinClasses.classOf(ScreenNavigator.class));
        ScreenDestinationBuilder destination = new ScreenDestinationBuilder(navigator, route, content);
        // Arguments go into a LinkedHashMap keyed by name, so a repeated name keeps its first
        // position but takes the last argument's value.
        for (NamedArgument argument : (List<NamedArgument>) arguments) {
            ((LinkedHashMap) destination.arguments).put(argument.name, argument.argument);
        }
        destination.enterTransition = enterTransition;
        destination.exitTransition = exitTransition;
        destination.popEnterTransition = popEnterTransition;
        destination.popExitTransition = popExitTransition;
        builder.destinations.add(destination.build());
    }
}
