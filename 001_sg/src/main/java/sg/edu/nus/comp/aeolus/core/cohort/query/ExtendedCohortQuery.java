package sg.edu.nus.comp.aeolus.core.cohort.query;

/**
 * A cohort query read from JSON; userId names the user whose details are collected.
 */
public class ExtendedCohortQuery {
  private String userId;

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
