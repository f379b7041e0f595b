package com.jallenia.base.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The task center: the daily tasks with their progress, the user's totals, the sign-in streak with
 * its seven days' rewards, and the newbie (binding) tasks.
 */
public class TaskCenterData {
    private List<PointDailyTask> pointDailyTaskList;
    private int point;
    private double money;
    private int todayPoint;
    private int continuityDays;
    private int signed;
    private int doubleSigned;
    private String doubleSignedSecret;
    private ArrayList<SignTask> signTaskList;
    private List<NewbieTask> newbieTaskList = new ArrayList<>();

    public List<PointDailyTask> getPointDailyTaskList() {
        return pointDailyTaskList;
    }

    public void setPointDailyTaskList(List<PointDailyTask> pointDailyTaskList) {
        this.pointDailyTaskList = pointDailyTaskList;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getTodayPoint() {
        return todayPoint;
    }

    public void setTodayPoint(int todayPoint) {
        this.todayPoint = todayPoint;
    }

    /** Days signed in a row, today's sign-in included. */
    public int getContinuityDays() {
        return continuityDays;
    }

    public void setContinuityDays(int continuityDays) {
        this.continuityDays = continuityDays;
    }

    /** 1 once signed in today. */
    public int getSigned() {
        return signed;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    /** 1 once today's sign-in reward is doubled. */
    public int getDoubleSigned() {
        return doubleSigned;
    }

    public void setDoubleSigned(int doubleSigned) {
        this.doubleSigned = doubleSigned;
    }

    public String getDoubleSignedSecret() {
        return doubleSignedSecret;
    }

    public void setDoubleSignedSecret(String doubleSignedSecret) {
        this.doubleSignedSecret = doubleSignedSecret;
    }

    public ArrayList<SignTask> getSignTaskList() {
        return signTaskList;
    }

    public List<NewbieTask> getNewbieTaskList() {
        return newbieTaskList;
    }

    /** One day of the seven-day sign-in run, with its reward. */
    public static class SignTask {
        private long point;

        public long getPoint() {
            return point;
        }
    }

    /** A newbie task: type 1 binds a phone, 2 WeChat; complete 0 not bound, 1 reward to claim, -1 claimed. */
    public static class NewbieTask {
        private int type;
        private int complete;

        public int getType() {
            return type;
        }

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }
    }

    /** A daily task: its type, title, reward and how often it was done today. */
    public static class PointDailyTask {
        private int taskId;
        private int type;
        private String title = "";
        private int point;
        private int completeNumber;
        private int totalNumber;

        public int getTaskId() {
            return taskId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public int getPoint() {
            return point;
        }

        public int getCompleteNumber() {
            return completeNumber;
        }

        public void setCompleteNumber(int completeNumber) {
            this.completeNumber = completeNumber;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        /** The count that completes the task, as the task centre shows it. */
        public int getTotal() {
            return totalNumber;
        }

        public void setTotal(int total) {
            this.totalNumber = total;
        }
    }
}
