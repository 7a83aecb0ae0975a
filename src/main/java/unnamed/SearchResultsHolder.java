/*
 * Keeps search results both grouped as categories and flattened into one list, built empty, from
 * given categories, or with one slot per registered search provider.
 */
package unnamed;

import com.miberen.mapapp.CategorizedSearchResults;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class SearchResultsHolder {
    public final ArrayList categories;
    public final ArrayList allResults;

  public SearchResultsHolder() {
    this.categories = new ArrayList(0);
    this.allResults = new ArrayList(0);
  }

  /**
   * Uses the passed list itself as categories and appends each category's results in list order,
   * so categories with two and three results give five entries in allResults.
   */
  public SearchResultsHolder(String str, ArrayList arrayList) {
    this.categories = arrayList;
    this.allResults = new ArrayList();
    for (Object next : arrayList) {
      next.getClass();
      ArrayList categoryResults = ((CategorizedSearchResults) next).results;
      this.allResults.addAll(categoryResults);
      categoryResults.size();
    }
  }

  /**
   * Categories stays empty; allResults gets one new ProviderResult per item from ItemsKt.getItems,
   * and every item must be a DefaultSearchProvider or the cast throws.
   */
  public SearchResultsHolder(int i, String name, SearchParams searchParams) {
    name.getClass();
    this.categories = new ArrayList(1);
    SearchProvider.Companion.getClass();
    Iterable<SearchProvider> items = ItemsKt.getItems();
    ArrayList providerResults = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
    for (SearchProvider provider : items) {
      DefaultSearchProvider defaultProvider = (DefaultSearchProvider) provider;
      defaultProvider.getClass();
      providerResults.add(new ProviderResult());
    }
    this.allResults = providerResults;
  }
}
