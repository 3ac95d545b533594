/*
 * Turns a stored session into a RunSessionUploadRequest and parses the server's JSON reply.
 * buildUploadRequest reads the session, its sets and its stage day from SessionRepository. It
 * makes one FitnessSet per counted set, with a goal taken from the plan, then adds session totals,
 * plan position, a fitness summary and the gamification timestamp. It returns null when the
 * session id has no stored session.
 */
package app.ui;

import android.content.Context;

import at.dradatro.server.comm.resources.data.gamification.GamificationData;
import at.dradatro.server.comm.resources.data.sportsession.ExtendedSportSessionData;
import at.dradatro.server.comm.resources.data.sportsession.FitnessSessionData;
import at.dradatro.server.comm.resources.data.sportsession.FitnessSet;
import at.dradatro.server.comm.resources.data.sportsession.RunSessionUploadRequest;
import at.dradatro.server.comm.resources.data.sportsession.RunSessionUploadResponse;

import com.dradatro.android.pushup.data.Session;
import com.dradatro.android.pushup.data.SessionSet;
import com.dradatro.android.pushup.data.StageDay;
import com.dradatro.android.pushup.data.TrainingSet;

import java.util.List;
import java.util.Vector;

public final class SessionUploadWebserviceRequest implements WebserviceRequest {
	final Context context;
	final long sessionId;

	public SessionUploadWebserviceRequest(Context context, long sessionId) {
	    this.context = context;
        this.sessionId = sessionId;
	}

	@Override
	public final Object buildUploadRequest() {
		SessionRepository sessionRepository = SessionRepository.getInstance(this.context);
		Session session = sessionRepository.getSession(this.sessionId);
		// A missing session is logged and yields null, so callers must handle a null request.
		if (session == null) {
			AppLogger.getLogger("webserviceDataConverter").error("session object is null!");
			return null;
		}

		int stageDayId = session.getStageDayId();
		Vector<FitnessSet> fitnessSets = new Vector<>();
		List<SessionSet> sessionSets = sessionRepository.getSessionSets(this.sessionId);
		StageDay stageDay = sessionRepository.getStageDay(stageDayId);
		int additionalRepetitions = 0;

		// Sets are only converted when the stage day exists; without it the upload carries an
		// empty set list and 0 additional repetitions.
		if (stageDay != null) {
			List<TrainingSet> trainingSets = stageDay.getSets();
			int trainingSetsCount = trainingSets.size();
			for (int j = 0; j < sessionSets.size(); j++) {
				SessionSet sessionSet = sessionSets.get(j);
				TrainingSet trainingSet = null;

				// Session sets and training sets are matched by position, so the j-th performed
				// set is compared with the j-th planned one, even when that one has a different
				// type.
				if ((trainingSetsCount > 0) && (j < trainingSetsCount)) {
					trainingSet = trainingSets.get(j);
				}

				if (sessionSet.getSetType() == TrainingTypes.SetType.SET) {
					int setRepetitions = sessionSet.getSetValue();
					// The goal defaults to the reps performed when no planned SET matches, which
					// makes the extra count 0. For example, 12 reps against a planned 10 give 2,
					// and 8 against 10 give 0.
					int stageDayRepetitions = setRepetitions;

					if ((trainingSet != null) && (trainingSet.getSetType() == TrainingTypes.SetType.SET)) {
						stageDayRepetitions = trainingSet.getSetValue();	
					}

					int duration = (int)(sessionSet.getEndTime() - sessionSet.getStartTime());

					// only the value of the last counted set is kept
					additionalRepetitions = Math.max(setRepetitions - stageDayRepetitions, 0);
					FitnessSet fitnessSet = new FitnessSet();
					fitnessSet.setRepetitions(setRepetitions);
					fitnessSet.setRepetitionsGoal(stageDayRepetitions);
					fitnessSet.setDuration(duration);
					fitnessSets.add(fitnessSet);
				}
			}
		}

		RunSessionUploadRequest runSessionUploadRequest = new RunSessionUploadRequest();
		runSessionUploadRequest.setCalories(session.getCalories());
		runSessionUploadRequest.setDuration(session.getDuration());
		runSessionUploadRequest.setStartTime(session.getStartTime());
		runSessionUploadRequest.setEndTime(session.getEndTime());
		runSessionUploadRequest.setDistance(0);
		runSessionUploadRequest.setPause(0);
		runSessionUploadRequest.setSportTypeId(session.getSportType());
		runSessionUploadRequest.setOldSessionId(session.getServerSessionId());

		ExtendedSportSessionData extendedSportSessionData = new ExtendedSportSessionData();

		// Plan fields are only filled when the session belongs to a stage day, id above 0, that
		// is still stored.
		if (stageDayId > 0 && stageDay != null) {
			int stageId = stageDay.getStageId();

			// The plan key is found through the stage's plan id. The level is the stage id itself,
			// and the overall days come from the repository for that stage.
			extendedSportSessionData.setTrainingPlanKey(sessionRepository.getTrainingPlan(sessionRepository.getStage(stageId).getPlanIdFk()).getKey());
			extendedSportSessionData.setTrainingPlanLevel(stageId);
			extendedSportSessionData.setTrainingPlanLevelDay(stageDay.getDayNr());
			extendedSportSessionData.setTrainingPlanLevelOverallDays(sessionRepository.getOverallDays(stageId));
		}

		FitnessSessionData fitnessSessionData = new FitnessSessionData();
		fitnessSessionData.setMaxRepetitions(session.getPushupsRecord());
		fitnessSessionData.setAdditionalRepetitionsInLastSet(additionalRepetitions);
		fitnessSessionData.setSets(fitnessSets);
		extendedSportSessionData.setFitness(fitnessSessionData);
		runSessionUploadRequest.setExtendedData(extendedSportSessionData);

		GamificationData gamificationData = new GamificationData();
		// The upload carries the timestamp of the gamification state currently held by AppContext.
		gamificationData.setLastUpdatedAt(AppContext.getInstance().gamificationState.getTimestamp());
		runSessionUploadRequest.setGamification(gamificationData);

		return runSessionUploadRequest;
	}

	@Override
	public final Object parseUploadResponse(String response) {
		// The JsonMapper result is cast to RunSessionUploadResponse and returned as an Object.
		return (RunSessionUploadResponse) JsonMapper.fromJson(response, RunSessionUploadResponse.class);
	}
}
