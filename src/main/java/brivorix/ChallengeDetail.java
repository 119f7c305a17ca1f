/*
 * Holds one ChallengeDetailCore and forwards each getter to it. The public constructors build the
 * core from an aggregate string or from an id and answer, while the package-private constructor
 * adopts an existing core for ChallengeDetailList.
 */
package brivorix;

import DraviVel.Asn1Exception;
import DraviVel.ChallengeDetailCore;

/**
 * Wrapper around ChallengeDetailCore. setAnswer is the only mutator, and it rethrows Asn1Exception
 * as BrivoRixException.
 */
public class ChallengeDetail implements Cloneable {

	private ChallengeDetailCore detail = null;

	public ChallengeDetail() {
		detail = new ChallengeDetailCore();
	}

	public ChallengeDetail(String aggregate) {
		detail = new ChallengeDetailCore(aggregate);
	}

	public ChallengeDetail(String id, String answer) {
		detail = new ChallengeDetailCore(id, answer);
	}

	ChallengeDetail(ChallengeDetailCore detail) {
		this.detail = detail;
	}

	ChallengeDetailCore getDetail() {
		return detail;
	}

	public String getAggregate() {
		return detail.getAggregate();
	}

	public String getAnswer() {
		return detail.getAnswer();
	}

	public void setAnswer(String value) throws BrivoRixException {
		try {
			detail.setAnswer(value);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getQuestion() {
		return detail.getQuestion();
	}

	public String getQuestionId() {
		return detail.getQuestionId();
	}

	/**
	 * Wraps a clone of the core in a new ChallengeDetail; ChallengeDetailList.addAll and clone
	 * call this for each element.
	 */
	public Object clone() throws CloneNotSupportedException {
		return new ChallengeDetail((ChallengeDetailCore) detail.clone());
	}
}
