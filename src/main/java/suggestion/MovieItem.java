package suggestion;

/**
 * A movie search suggestion. The search screen listens for a picked suggestion through
 * OnSuggestionListener.
 */
public class MovieItem {

    public interface OnSuggestionListener {
        void onSuggestionSelected(String suggestion);

        void onSearchCancelled();
    }
}
