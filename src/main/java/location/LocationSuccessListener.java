package location;

/**
 * Only casts the settings response. It starts nothing and keeps no reference to the activity.
 */
public class LocationSuccessListener implements e.b.a.b.n.e_2 {
  public LocationSuccessListener(LocationActivity locationActivity) {
  }

  @Override
  public void d(Object obj) {
    e.b.a.b.i.e_2 locResponse = (e.b.a.b.i.e_2) obj;
    String tag = LocationActivity.TAG2;
  }
}
