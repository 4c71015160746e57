package base;

/** The base of the screens of the place-creation steps. */
public class MCFragment extends BaseFragment {
}
