package base;

/** The base of a screen that shows a list of places (the dashboard): a screen with its list under the map. */
public class ListFragment extends BaseFragment {
}
