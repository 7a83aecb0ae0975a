/*
 * Wraps a java.util.regex Matcher and its input as a match result. The group list is built on
 * first request and reused afterwards, while the range is read from the matcher on each call.
 */
package unnamed;

import java.util.List;
import java.util.regex.Matcher;

public final class RegexMatchResult implements GestureEvent {
   public final CharSequence input;
   public MatchGroupList cachedGroups;
   public final Matcher matcher;
   public final MatchGroupsView groupsView;

   public RegexMatchResult(Matcher matcher, CharSequence input) {
      this.matcher = matcher;
      this.input = input;
      this.groupsView = new MatchGroupsView(this, 0);
   }

   public final List getGroups() {
      if (this.cachedGroups == null) {
         this.cachedGroups = new MatchGroupList(this);
      }

      return this.cachedGroups;
   }

   public final LocaleHolder matchRange() {
      Matcher matcher = this.matcher;
      // The range follows the matcher's current state, so it changes if the matcher is advanced.
      return ServiceLocator.range(matcher.start(), matcher.end());
   }
}
