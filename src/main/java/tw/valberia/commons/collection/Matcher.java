package tw.valberia.commons.collection;

/**
 * This interface decides whether a candidate fits a condition.
 */
public interface Matcher<T> {

	/**
	 * Determines whether a candidate fits the condition of this matcher.
	 * 
	 * @param candidate the candidate to be checked
	 * @return true if the candidate fits; otherwise false
	 */
	boolean matches(T candidate);

}
