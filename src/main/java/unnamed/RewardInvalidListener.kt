package unnamed

class RewardInvalidListener(private val type: String, private val owner: RewardManager) :
    (Int) -> Unit {
    /**
     * Makes the object usable as an (Int) -> Unit callback that delegates to reportInvalidReward.
     */
    override fun invoke(rewardId: Int) {
        reportInvalidReward(rewardId)
    }

    fun reportInvalidReward(rewardId: Int) {
        // Builds a new event on each call, tagged with this listener's type.
        val event = AnalyticsEvent("rewardType", "onInValid", type, HashMap<String, Any>())
        owner.report(event)
    }
}
